// Stand-in for ChipsLayoutManager (not served by Maven Central): vertical gravity of a chip inside its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
