/*
 * A FrameFragment of five photo slots in three rows, the last holding one.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_3 extends FrameFragment {

    public Frag_5_3() {
        super(5);
    }
}
