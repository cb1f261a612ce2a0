/*
 * Stores an integer progression as first, last and step.
 */
package util.range;

public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        this.step = step;
        // the last element reached from start by whole steps
        if (step > 0) {
            // Example: start 1, end 10, step 4 gives floorMod(9, 4) = 1, so last is 9 (1, 5, 9).
            // When start exceeds end, last stays below first, which marks an empty progression.
            this.last = start >= endInclusive ? endInclusive : endInclusive - Math.floorMod(endInclusive - start, step);
        } else {
            // Example: start 10, end 1, step -4 gives floorMod(9, 4) = 1, so last is 2 (10, 6, 2).
            this.last = start <= endInclusive ? endInclusive : endInclusive + Math.floorMod(start - endInclusive, -step);
        }
    }
}
