// Stand-in for the libheif JNI binding, which no registry serves: it decodes for real by handing
// the file to Debian's libheif tools (heif-convert, package libheif-examples) and reads their PNG.
package com.wanghonglin.libheif;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class HeifNative {

    /**
     * Decodes the HEIF file into RGBA bytes, row by row, and fills size. Returns null, size left
     * at 0x0, when the file cannot be decoded.
     */
    public static byte[] decodeHeif2RGBA(HeifSize size, String path) {
        File png = null;
        try {
            png = File.createTempFile("heif", ".png");
            Process process = new ProcessBuilder("heif-convert", path, png.getAbsolutePath())
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            BufferedImage image = process.waitFor() == 0 ? ImageIO.read(png) : null;
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
            byte[] rgba = new byte[argb.length * 4];
            for (int i = 0; i < argb.length; i++) {
                rgba[i * 4] = (byte) (argb[i] >> 16);
                rgba[i * 4 + 1] = (byte) (argb[i] >> 8);
                rgba[i * 4 + 2] = (byte) argb[i];
                rgba[i * 4 + 3] = (byte) (argb[i] >>> 24);
            }
            size.set(width, height);
            return rgba;
        } catch (IOException | InterruptedException e) {
            return null;
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }
}
