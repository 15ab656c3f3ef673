package app.views;

import android.app.Dialog;
import android.view.View;

import com.prinorix.entity.social.Comment;

import l.a.t_2;

/** The "report" entry of a comment's menu: closes the menu and hands the comment to the callback, if any. */
public final class ReportCommentClickListener implements View.OnClickListener {
    public final t_2<CommentActionCallback> callback;
    public final Comment comment;
    public final Dialog dialog;

    public ReportCommentClickListener(t_2<CommentActionCallback> callback, Comment comment, Dialog dialog) {
        this.callback = callback;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback.a != null) {
            callback.a.onReportComment(comment);
        }
    }
}
