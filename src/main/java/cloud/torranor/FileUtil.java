/*
 * Reads local files for the checker: exists checks a path, and readFile returns the whole file
 * decoded as UTF-8 text.
 */
package cloud.torranor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static String readFile(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4096-byte chunks until read returns -1, so a file of any length is gathered
            // whole before decoding.
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
