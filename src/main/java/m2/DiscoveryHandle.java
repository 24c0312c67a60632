package m2;

/**
 * A running search, as named in the reports to a {@link DiscoveryListener}.
 */
public interface DiscoveryHandle {
}
