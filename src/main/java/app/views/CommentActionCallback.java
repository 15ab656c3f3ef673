package app.views;

import com.prinorix.entity.social.Comment;

/** Carries out the actions of a comment's menu. */
public interface CommentActionCallback {
    void onReportComment(Comment comment);

    void onDeleteComment(Comment comment);
}
