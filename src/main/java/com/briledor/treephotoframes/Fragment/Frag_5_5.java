/*
 * A FrameFragment of five photo slots, three equal-height rows, the bottom one single.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_5 extends FrameFragment {

    public Frag_5_5() {
        super(5);
    }
}
