package at.ralrolin.herbert.utilities;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the whole stream into the file and closes both. Returns false when any step fails.
     */
    public static boolean writeToDisk(InputStream inputStream, File file) {

        try (InputStream input = inputStream; OutputStream output = new FileOutputStream(file)) {

            byte[] buffer = new byte[4096];
            int read;

            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            return true;

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return false;
    }
}
