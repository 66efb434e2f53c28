/*
 * Maps sound file names to Android raw resource ids, so audio can be looked up by its file name.
 * The map is filled once, when the class is first loaded, and getResourceId reads it. Any name the
 * map lacks gives -1, so every caller has to handle that value.
 */
package app.sounds;

import com.didichuxing.security.model.nortanix.R;

import java.util.HashMap;
import java.util.Map;

public class SoundResources {
    /**
     * Keys are full file names including the .mp3 extension, so a bare resource name without the
     * extension finds no entry.
     */
    public static final Map<String, Integer> resourceIds = new HashMap<String, Integer>();

    static {
        // Twenty-two entries are registered here, and each key is the raw resource name with .mp3
        // appended.
        resourceIds.put("safe_god_sound_collectpg_focus.mp3", R.raw.safe_god_sound_collectpg_focus);
        resourceIds.put("safe_god_sound_collectpg_focus_done.mp3", R.raw.safe_god_sound_collectpg_focus_done);
        resourceIds.put("safe_god_sound_collectpg_taking_pictures.mp3", R.raw.safe_god_sound_collectpg_taking_pictures);
        resourceIds.put("safe_god_sound_cyzg_guide.mp3", R.raw.safe_god_sound_cyzg_guide);
        resourceIds.put("safe_god_sound_jdk_guide.mp3", R.raw.safe_god_sound_jdk_guide);
        resourceIds.put("safe_god_sound_uploadpg.mp3", R.raw.safe_god_sound_uploadpg);
        resourceIds.put("safety_god_sound_electronic_jsz.mp3", R.raw.safety_god_sound_electronic_jsz);
        resourceIds.put("safety_god_sound_electronic_xsz.mp3", R.raw.safety_god_sound_electronic_xsz);
        resourceIds.put("safety_god_sound_no_good_quality_b.mp3", R.raw.safety_god_sound_no_good_quality_b);
        resourceIds.put("safety_god_sound_no_good_quality_c1_nocarnodoor.mp3", R.raw.safety_god_sound_no_good_quality_c1_nocarnodoor);
        resourceIds.put("safety_god_sound_no_good_quality_c1_toodark.mp3", R.raw.safety_god_sound_no_good_quality_c1_toodark);
        resourceIds.put("safety_god_sound_no_good_quality_r.mp3", R.raw.safety_god_sound_no_good_quality_r);
        resourceIds.put("safety_god_sound_pos_not_centered.mp3", R.raw.safety_god_sound_pos_not_centered);
        resourceIds.put("safety_god_sound_step_intro.mp3", R.raw.safety_god_sound_step_intro);
        resourceIds.put("safety_god_sound_step_recognize.mp3", R.raw.safety_god_sound_step_recognize);
        resourceIds.put("safety_god_sound_step_upload.mp3", R.raw.safety_god_sound_step_upload);
        resourceIds.put("safety_god_sound_step_upload_c1.mp3", R.raw.safety_god_sound_step_upload_c1);
        resourceIds.put("safety_god_sound_step_upload_c2.mp3", R.raw.safety_god_sound_step_upload_c2);
        resourceIds.put("safety_god_sound_too_close.mp3", R.raw.safety_god_sound_too_close);
        resourceIds.put("safety_god_sound_too_far.mp3", R.raw.safety_god_sound_too_far);
        resourceIds.put("safety_god_sound_wrong_label_x1.mp3", R.raw.safety_god_sound_wrong_label_x1);
        resourceIds.put("safety_god_sound_wrong_label_x2.mp3", R.raw.safety_god_sound_wrong_label_x2);
    }

    /**
     * Always reports true; nothing is checked before returning.
     */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * For example, getResourceId("safety_god_sound_too_far.mp3") returns
     * R.raw.safety_god_sound_too_far, while "safety_god_sound_too_far" or null finds no entry and
     * returns -1, so test for -1 before using the id.
     */
    public static int getResourceId(String name) {
        Integer resourceId = resourceIds.get(name);
        return resourceId == null ? -1 : resourceId;
    }
}
