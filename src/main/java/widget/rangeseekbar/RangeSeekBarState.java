/*
 * Holds one thumb's current value and indicator text, with flags for whether it sits at the
 * minimum or maximum; toString leaves out value.
 */
package widget.rangeseekbar;

import app.text.TextBuilder;

public class RangeSeekBarState {
    public float value;
    public String indicatorText;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        return TextBuilder.create("indicatorText: ")
                .append(indicatorText)
                .append(" ,isMin: ")
                .append(isMin)
                .append(" ,isMax: ")
                .append(isMax)
                .toString();
    }
}
