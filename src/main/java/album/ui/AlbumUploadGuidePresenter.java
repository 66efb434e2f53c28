/*
 * Extends the guide presenter for album upload by adding the card's album-upload switch to the
 * parent's sound config and picking the sound file from the card name.
 */
package album.ui;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.BusinessConfig;

import app.jalnovel.guide.EidParams;
import guide.GuidePresenter;

public class AlbumUploadGuidePresenter extends GuidePresenter {
    public AlbumUploadGuidePresenter(FragmentActivity activity, EidParams eidParams) {
        super(activity, eidParams);
    }

    @Override
    public BusinessConfig createSoundConfig() {
        BusinessConfig cfg = super.createSoundConfig();
        cfg.setAlbumUploadSwitch(request.card.albumUploadSwitch);
        return cfg;
    }

    @Override
    public String getSoundFileName() {
        // Only the exact name DZ_X1 picks the first file; any other name, null included, gets the
        // second.
        if ("DZ_X1".equals(request.card.cardName)) {
            return "safety_god_sound_electronic_xsz.mp3";
        }
        return "safety_god_sound_electronic_jsz.mp3";
    }
}
