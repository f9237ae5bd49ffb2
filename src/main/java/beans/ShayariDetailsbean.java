/*
 * Serializable record for one status post, holding its ID, text, category, poster ID, approval
 * value, creation time and view count as strings, plus a username and image URL. It also carries
 * the outcome of a service call as a success flag and an error message. The ID field is the bean's
 * identity: getId, equals and hashCode all read sayariID and nothing else.
 */
package beans;

import java.io.Serializable;

public class ShayariDetailsbean implements Serializable

{

	/**
	 * Every record field is a String, including the count and the timestamp, so callers must parse
	 * them themselves; all start as null until a setter runs.
	 */
	String sayariID=null;
	String sayariContent=null;
	String categoryID=null;
	String postedbyID=null;
	String isapproved=null;
	String create_datetime=null;
	String total_view=null;
	
	
	
	/**
	 * Starts false, so a bean that setIsServiceSuccess was never called on reports failure.
	 */
	boolean isServiceSuccess=false;
	
	int sayariLikedorUnlikedFlag=-1;
	
	String errorMessage=null;
	
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}
	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}
	public String getTotal_view() {
		return total_view;
	}
	public void setTotal_view(String total_view) {
		this.total_view = total_view;
	}
	public String getCreate_datetime() {
		return create_datetime;
	}
	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}
	public String getIsapproved() {
		return isapproved;
	}
	public void setIsapproved(String isapproved) {
		this.isapproved = isapproved;
	}
	public String getPostedbyID() {
		return postedbyID;
	}
	public void setPostedbyID(String postedbyID) {
		this.postedbyID = postedbyID;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getSayariContent() {
		return sayariContent;
	}
	public void setSayariContent(String sayariContent) {
		this.sayariContent = sayariContent;
	}
	public String getSayariID() {
		return sayariID;
	}
	public void setSayariID(String sayariID) {
		this.sayariID = sayariID;
	}
	String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	String imageURL;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	 /**
	  * Another name for getSayariID; both return the same field.
	  */
	 public String getId(){
	        return sayariID;
	    }

	
	/**
	 * Equality rests on sayariID alone. Two beans with the same ID are equal whatever their
	 * content, and two beans with null IDs are also equal. The classes must match exactly, so a
	 * subclass instance is never equal to this one. hashCode rests on sayariID too.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ShayariDetailsbean other = (ShayariDetailsbean) obj;
		// Null-safe comparison: a null ID matches only another null ID, and a non-null ID is
		// compared with String.equals.
		if (sayariID == null ? other.sayariID != null : !sayariID.equals(other.sayariID))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A null ID hashes to 0, so two beans with null IDs, which equals treats as equal, also
		// share a hash code.
		return sayariID == null ? 0 : sayariID.hashCode();
	}
	
}
