package app.ads;

public final class CharShuffle {
    // Chars whose mask bit is set fill the first 4 slots; the rest go after them.
    public static char[] permute(long mask, char[] input) {
        int length = input.length;
        char[] result = new char[length];
        int tailIndex = 4;
        int headIndex = 0;
        for (int index = 0; index < input.length; index++) {
            // A set bit only claims a head slot while fewer than 4 have been filled; any later set
            // bits fall through to the tail. Only the low 64 chars can be selected, since the long
            // shift wraps above that.
            if (((mask >>> index) & 1) == 1 && headIndex < 4) {
                result[headIndex] = input[index];
                headIndex++;
            } else if (tailIndex < length) {
                result[tailIndex] = input[index];
                tailIndex++;
            } else {
                // Reached only when the tail is full, so the head then takes the leftovers. For an
                // input shorter than 4 chars everything goes here, because tailIndex starts at or
                // past length.
                result[headIndex] = input[index];
                headIndex++;
            }
        }
        return result;
    }
}
