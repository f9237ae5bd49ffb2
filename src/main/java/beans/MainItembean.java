package beans;

import java.io.Serializable;

/**
 * One status in a category's list, filled by Gson from the web service's JSON keys, and handed
 * to the details screen under the "bean" extra.
 */
public class MainItembean implements Serializable {

	String sayariID = null;
	String sayariContent = null;
	String categoryID = null;

	public String getSayariID() {
		return sayariID;
	}
	public String getSayariContent() {
		return sayariContent;
	}
	public String getCategoryID() {
		return categoryID;
	}
}
