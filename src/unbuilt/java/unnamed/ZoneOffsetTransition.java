/*
 * A value object for a change from one zone offset to another at a local date-time. The
 * epoch-second constructor turns the instant into a local date-time using the offset before the
 * change, and ordering converts back with that same offset. Equality and hashing use all three
 * fields, and serialization is replaced by a SerialProxy tagged 2.
 */
package unnamed;

import java.io.Serializable;

public final class ZoneOffsetTransition implements Comparable, Serializable {
    public final DateTimeValue localDateTime;
    public final ZoneOffset offsetBefore;
    public final ZoneOffset offsetAfter;

    public ZoneOffsetTransition(long epochSecond, ZoneOffset offsetBefore, ZoneOffset offsetAfter) {
        // Nanos are passed as zero, so transitions built from epoch seconds always fall on whole
        // seconds.
        this.localDateTime = DateTimeValue.ofEpochSecond(epochSecond, 0, offsetBefore);
        this.offsetBefore = offsetBefore;
        this.offsetAfter = offsetAfter;
    }

    public ZoneOffsetTransition(DateTimeValue localDateTime, ZoneOffset offsetBefore, ZoneOffset offsetAfter) {
        this.localDateTime = localDateTime;
        this.offsetBefore = offsetBefore;
        this.offsetAfter = offsetAfter;
    }

    private Object writeReplace() {
        return new SerialProxy((byte)2, this);
    }

    @Override
    public int compareTo(Object zoneOffsetTransition) {
        ZoneOffsetTransition other = (ZoneOffsetTransition)zoneOffsetTransition;
        // Each side becomes an instant from its local date-time at its offsetBefore, plus the nano
        // field. Transitions are therefore ordered by moment in time, not by wall-clock reading.
        InstantValue instantValue = InstantValue.ofEpochSecond(localDateTime.toEpochSecond(offsetBefore), localDateTime.toLocalTime().nano);
        return instantValue.compareTo(InstantValue.ofEpochSecond(other.localDateTime.toEpochSecond(other.offsetBefore), other.localDateTime.toLocalTime().nano));
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ZoneOffsetTransition)) return false;
        if (!this.localDateTime.equals(((ZoneOffsetTransition) object).localDateTime)) return false;
        if (!this.offsetBefore.equals(((ZoneOffsetTransition) object).offsetBefore)) return false;
        if (this.offsetAfter.equals(((ZoneOffsetTransition) object).offsetAfter)) return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Rotating offsetAfter by 16 bits stops swapped offsets from cancelling out in the XOR.
        // For example, before +3600 and after 0 hashes differently from before 0 and after +3600.
        return this.localDateTime.hashCode() ^ this.offsetBefore.totalSeconds ^ Integer.rotateLeft(this.offsetAfter.totalSeconds, 16);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Transition[");
        // A larger offset afterwards means the clocks jump forward, so +3600 to +7200 seconds is a
        // Gap. Equal or smaller offsets are labelled Overlap.
        stringBuilder.append(offsetAfter.totalSeconds > offsetBefore.totalSeconds ? "Gap" : "Overlap").append(" at ").append(this.localDateTime).append(offsetBefore).append(" to ").append(offsetAfter).append(']');
        return stringBuilder.toString();
    }
}
