/*
 * Stand-in for the app's backend, which can't be had: the pictures it serves.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A small valid PNG for an image path: a 64x48 picture in a colour taken from the path, with a
 * lighter band across it, so different pictures look different.
 */
public final class Images {

    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;

    private Images() {
    }

    public static byte[] png(String path) {
        int hash = path.hashCode();
        int r = 64 + ((hash >>> 16) & 0x7F);
        int g = 64 + ((hash >>> 8) & 0x7F);
        int b = 64 + (hash & 0x7F);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream pixels = new DeflaterOutputStream(raw);
            for (int y = 0; y < HEIGHT; y++) {
                pixels.write(0);
                boolean band = y >= HEIGHT / 3 && y < HEIGHT * 2 / 3;
                for (int x = 0; x < WIDTH; x++) {
                    pixels.write(band ? (r + 255) / 2 : r);
                    pixels.write(band ? (g + 255) / 2 : g);
                    pixels.write(band ? (b + 255) / 2 : b);
                }
            }
            pixels.close();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(WIDTH);
            h.writeInt(HEIGHT);
            h.writeByte(8);   // 8 位
            h.writeByte(2);   // RGB
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            out.flush();
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
