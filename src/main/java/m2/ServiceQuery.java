package m2;

/**
 * One SSDP search: the search target (ST) sent in the M-SEARCH, and the text a reply's ST header
 * must contain to count.
 */
public class ServiceQuery {
	private final String searchTarget;
	private final String filter;

	public ServiceQuery(String searchTarget, String filter) {
		this.searchTarget = searchTarget;
		this.filter = filter;
	}

	public String getSearchTarget() {
		return searchTarget;
	}

	public boolean matches(String st) {
		return st != null && st.contains(filter);
	}
}
