/*
 * Two counters in scores, index 0 for the left view and 1 for the right. Each tap pre-increments
 * its counter and shows the new value, and reset zeroes both counters and texts.
 */
package com.talvatia.pay.saas.fragment.zztq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.fragment.BaseFragment;

/**
 * 记分牌：左右两方的比分，点击比分加一，清零归零
 */
public class TQScoreBoardFragment extends BaseFragment {
    private final int[] scores = new int[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tq_score_board, container, false);
        TextView left = view.findViewById(R.id.tv_score_left);
        TextView right = view.findViewById(R.id.tv_score_right);
        left.setOnClickListener(v -> left.setText(String.valueOf(++scores[0])));
        right.setOnClickListener(v -> right.setText(String.valueOf(++scores[1])));
        view.findViewById(R.id.btn_score_reset).setOnClickListener(v -> {
            // Array and texts are cleared together, so the next tap shows 1.
            scores[0] = scores[1] = 0;
            left.setText("0");
            right.setText("0");
        });
        return view;
    }
}
