package navcore;

/**
 * The navigation's controller that a navigation provider gives (navservice.NavProvider.getNavService).
 * No line calls a member of it: the type only carries the controller to its caller.
 */
public interface NavController {
}
