/*
 * Asks the user to confirm spending course tickets, showing the ticket count, total days and
 * course name passed to setTicketCount. The constructor inflates the layout and finds the views,
 * so setTicketCount works at any time after construction. Cancel closes the dialog. Confirm only
 * notifies the listener and leaves the dialog open, so the caller decides when to dismiss it.
 */
package com.talvoria.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.talvoria.R;

/**
 * 使用课程的提示弹框
 */
public class UseTicketConfirmDialog extends AppCompatDialog {
  TextView tvCourseName, tvTicketCount, tvAllDays;
  private int ticketCount = 0;

  public UseTicketConfirmDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_use_ticket_confirm);
    if (getWindow() != null) {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    initView();
  }

  private void initView() {
    MyClick click = new MyClick();
    tvCourseName = findViewById(R.id.tv_course_name);
    tvTicketCount = findViewById(R.id.tv_ticket_count);
    tvAllDays = findViewById(R.id.tv_all_days);
    findViewById(R.id.tv_cancel).setOnClickListener(click);
    findViewById(R.id.tv_confirm).setOnClickListener(click);
  }

  /**
   * One listener instance handles both buttons by comparing the clicked view's id.
   */
  private class MyClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.tv_cancel) {
        dismiss();
      } else if (id == R.id.tv_confirm) {
        // Confirm does not dismiss the dialog, and it does nothing visible when no listener is
        // set.
        if (tipListener != null) {
          tipListener.onConfirm();
        }
      }
    }
  }

  public void setTicketCount(int count, int allDays, String courseName) {
    ticketCount = count;
    // Formatting an int with %s prints the plain decimal number, so a count of 3 gives "3张".
    tvTicketCount.setText(String.format("%s张", count));
    tvAllDays.setText(String.format("%s天", allDays));
    tvCourseName.setText(String.format("课程:%s", courseName));
  }

  SecondTipListener tipListener;

  public void setTipListener(SecondTipListener tipListener) {
    this.tipListener = tipListener;
  }

  public interface SecondTipListener {
    void onConfirm();
  }
}
