/*
 * Closed integer range from first to last with step 1, where first > last means the range is
 * empty. Every empty range is treated alike for equality and hashing: IntRange(5, 2) equals
 * IntRange(1, 0) and both hash to -1. A non-empty range such as IntRange(2, 3) hashes to 2*31+3 =
 * 65.
 */
package util.range;

public final class IntRange extends IntProgression {

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int i = this.first;
                int i2 = ((IntRange) other).first;
                if (i != i2 || this.last != ((IntRange) other).last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    static {
        new IntRange(1, 0);
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
