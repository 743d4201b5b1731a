/*
 * Makes sure a named folder exists under the external storage root.
 */
package com.briledor.treephotoframes.utilitys;

import android.os.Environment;

import java.io.File;

public class Utils {
    /**
     * Creates the folder of that name under external storage if it is missing.
     */
    public static boolean createDirIfNotExists(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // exists() short-circuits; mkdirs() also creates missing parents and returns false if the
        // folder could not be made.
        return dir.exists() || dir.mkdirs();
    }
}
