// Stand-in for the Tapjoy SDK's action request (no registry serves it); the stand-in makes none.
package com.tapjoy;

public interface TJActionRequest {
}
