/*
 * A FrameFragment of four photo slots in two rows, two per row.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_4 extends FrameFragment {

    public Frag_4_4() {
        super(4);
    }
}
