/*
 * Reports whether the device appears rooted by running three checks in order and returning true at
 * the first that succeeds: a marker in Build.TAGS, the existence of any of ten file paths, and
 * whether a command produces any output. It returns false only when all three fail.
 */
package app.utils;

import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootDetector {
    public static boolean isDeviceRooted() {
        // get from build info
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        // check whether any of the listed files exists
        String[] paths = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};


        // An exception while checking files is printed and ends the loop, moving on to the command
        // check instead of failing.
        try {
            for (String fileName : paths) {
                File suFile = new File(fileName);
                if (suFile.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //try executing commands
        String[] commands = new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};
        ArrayList<String> execResult = runCommandLines(commands);
        // A null result means the command could not be started, which counts as not rooted, as
        // does empty output.
        return execResult != null && execResult.size() > 0;
    }

    /**
     * Runs the array as one process (first element the program, the rest its arguments) and
     * collects standard output line by line until the stream ends. It then closes both streams and
     * destroys the process, and returns null only if the process cannot be started.
     */
    private static ArrayList<String> runCommandLines(String[] commands) {
        Process process = null;
        ArrayList<String> result = new ArrayList<String>();
        try {
            process = Runtime.getRuntime().exec(commands);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter os =
                new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader osRes =
                new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            String readline;

            while ((readline = osRes.readLine()) != null) {
                result.add(readline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                osRes.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            process.destroy();
        }
        return result;
    }
}
