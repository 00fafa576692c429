// Stand-in for the ABZipUnzip library, on java.util.zip.
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ABZipUnzip {
    /** Extracts every entry of the zip file into the folder, which is made when missing. */
    public boolean ABUnzip(String zipFile, String toFolder) throws IOException {
        File dest = new File(toFolder).getCanonicalFile();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                File f = new File(dest, e.getName()).getCanonicalFile();
                if (!f.getPath().startsWith(dest.getPath() + File.separator)) throw new IOException("Entry outside the folder: " + e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                try {
                    for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        return true;
    }
}
