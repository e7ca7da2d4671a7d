/*
 * Holds a width-by-height grid of byte cells, stored row by row as bytes[y][x], while get and set
 * take x first. toString prints each cell as two characters: 0 and 1 as digits, any other value as
 * blanks.
 */
package qrcode.matrix;

/**
 * A byte matrix of black/white values.
 */
public final class ByteMatrix {

  public final byte[][] bytes;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public byte get(int x, int y) {
    return bytes[y][x];
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = bytes[y];
      for (int x = 0; x < width; ++x) {
        switch (bytesY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

  public void set(int x, int y, int value) {
    // The int is narrowed to a byte, so 256 stores 0 and 255 stores -1, which prints as blanks.
    bytes[y][x] = (byte) value;
  }

  public void set(int x, int y, boolean value) {
    bytes[y][x] = (byte) (value ? 1 : 0);
  }
}
