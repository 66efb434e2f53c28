/*
 * Holds one LiveData created empty, so observers hear nothing until someone sets a change; the
 * getter exposes the mutable form for setting.
 */
package msgviewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import msgmodel.MsgCounter;

/**
 * The message pages' shared view model: the unread count changes its tabs observe.
 */
public class MsgViewModel extends ViewModel {
    private final MutableLiveData<MsgCounter> countLiveData = new MutableLiveData<>();

    public MutableLiveData<MsgCounter> getCountLiveData() {
        return countLiveData;
    }
}
