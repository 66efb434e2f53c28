/*
 * Account cancellation screen contract: the presenter can show loading, an error message, success
 * with a token, or the list of contents to be deleted.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import java.util.List;

public interface ICancelView extends ILoginBaseFragment {

    void showCancelLoading();

    void showCancelError(String msg);

    void showCancelSuccess(String token);

    void showDeleteContents(List<DeleteAccountResponse.DeleteContent> contents);

}
