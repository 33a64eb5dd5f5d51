/* Stand-in for Minecraft's native image: a decoded picture. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 {
    public final int width;
    public final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_4309(InputStream input) throws IOException {
        BufferedImage image = ImageIO.read(input);
        if (image == null) throw new IOException("Bad image format");
        // Only the width and height are kept in this stub; the decoded pixels are dropped.
        return new class_1011(image.getWidth(), image.getHeight());
    }
}
