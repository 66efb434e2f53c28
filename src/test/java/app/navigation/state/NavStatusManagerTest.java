/*
 * Moves NavStatusManager between states and asks it what the current state allows. It also checks
 * that the landscape flag set on the manager is carried by whatever state is current afterwards.
 */
package app.navigation.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavStatusManagerTest {

    @Test
    public void eachStateAnswersForItselfAfterAChange() {
        NavStatusManager manager = new NavStatusManager();
        // The normal state lets the junction view open (no state blocks it) and shows the windows.
        assertTrue(manager.isNormalState());
        assertTrue(manager.allowChangeToMJO());
        assertTrue(manager.allowShowMissionWindow());

        // The second argument is only a reason string passed along with the change.
        manager.changeState(NavState.STATE_MJO, "test");
        assertTrue(manager.isMjoState());
        // In the junction-view state, both the big view and the mission window are refused.
        assertFalse(manager.allowChangeToBigView());
        assertFalse(manager.allowShowMissionWindow());
        assertEquals("MJOState", manager.getCurrentStateName());

        // The combined state counts as both the assistant and the POI select state.
        manager.changeState(NavState.STATE_POI_SELECT_AND_ASSIST, "test");
        // One state answers yes to two different is- checks, and no to the earlier one.
        assertTrue(manager.isAssistState());
        assertTrue(manager.isSolmeLioState());
        assertFalse(manager.isMjoState());
    }

    @Test
    public void landscapeIsSetOnEveryStateSoALaterChangeKeepsIt() {
        NavStatusManager manager = new NavStatusManager();
        // Landscape is set before the change, so the new state must still report it.
        manager.setLandscape(true);
        manager.changeState(NavState.STATE_NAV_END, "test");
        assertTrue(manager.currentState.isLandscape());
    }
}
