package app.util;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps the playlist carousel so that the item nearest the centre stops in the centre.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
