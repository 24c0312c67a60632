package x3;

/**
 * One entry of the menu dialog: its title and whether it carries a checked mark.
 */
public class MenuEntry {

	private String title;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
