/*
 * Callbacks a write-comment dialog fires on button clicks: share, spoiler, bold, italic,
 * underline, submit and close.
 */
package com.belroto.meb.dialog.writecommentdialog;

public interface IWriteCommentDialogPresenter {

    void onClickShareFacebookBtn();

    void onClickSpoilBtn();

    void onClickBoldBtn();

    void onClickItalicBtn();

    void onClickUnderLineBtn();

    void onClickSubmitBtn();

    void onClickCloseDialogBtn();
}
