package placeholder;

public final class Malachite {
}
