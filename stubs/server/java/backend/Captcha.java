// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Pictures drawn here: the image captcha, and plain placeholder pictures for the seed's image
 * names. Digits are drawn from a built-in 5x7 dot font, so no installed font is needed (the
 * server runs headless).
 */
final class Captcha {
    private static final String[] DIGITS = {
        "01110 10001 10011 10101 11001 10001 01110",
        "00100 01100 00100 00100 00100 00100 01110",
        "01110 10001 00001 00010 00100 01000 11111",
        "11111 00010 00100 00010 00001 10001 01110",
        "00010 00110 01010 10010 11111 00010 00010",
        "11111 10000 11110 00001 00001 10001 01110",
        "00110 01000 10000 11110 10001 10001 01110",
        "11111 00001 00010 00100 01000 01000 01000",
        "01110 10001 10001 01110 10001 10001 01110",
        "01110 10001 10001 01111 00001 00010 01100",
    };

    private Captcha() {
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** A 120x44 PNG showing the digits, each shifted a little, over noise lines and dots. */
    static byte[] png(String code, Random random) {
        int w = 120;
        int h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 244, 248));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.setStroke(new BasicStroke(1f));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        int cell = 4;
        int x = 10;
        for (char c : code.toCharArray()) {
            int d = c - '0';
            if (d < 0 || d > 9) {
                continue;
            }
            int y = 6 + random.nextInt(8);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(140)));
            String[] rows = DIGITS[d].split(" ");
            for (int row = 0; row < rows.length; row++) {
                for (int col = 0; col < rows[row].length(); col++) {
                    if (rows[row].charAt(col) == '1') {
                        g.fillRect(x + col * cell, y + row * cell, cell, cell);
                    }
                }
            }
            x += 5 * cell + 6 + random.nextInt(3);
        }
        for (int i = 0; i < 60; i++) {
            img.setRGB(random.nextInt(w), random.nextInt(h), random.nextInt(0xffffff));
        }
        g.dispose();
        return encode(img);
    }

    /** A square picture in a colour derived from the name, with a lighter inner block. */
    static byte[] placeholder(String name) {
        int size = 160;
        int hash = name.hashCode();
        Color base = new Color(80 + (hash & 0x7f), 80 + ((hash >> 8) & 0x7f), 80 + ((hash >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, size, size);
        g.setColor(base.brighter());
        g.fillRect(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
