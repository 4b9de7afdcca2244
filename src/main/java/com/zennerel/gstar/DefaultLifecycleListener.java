/*
 * Concrete LifecycleListener that keeps all three inherited callbacks as no-ops.
 */
package com.zennerel.gstar;

public class DefaultLifecycleListener extends LifecycleListener {
}
