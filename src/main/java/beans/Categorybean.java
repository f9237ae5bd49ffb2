package beans;

/**
 * One category of the web service, filled by Gson from its JSON keys.
 */
public class Categorybean {

	String categoryID = null;
	String categoryName = null;

	public String getCategoryID() {
		return categoryID;
	}
	public String getCategoryName() {
		return categoryName;
	}
}
