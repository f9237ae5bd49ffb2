package beans;

/**
 * One favourite status, stored as JSON by SharedPreference. Equality rests on the ID alone, so
 * removing a favourite finds it whatever its text.
 */
public class favourite {

	String id = null;
	String status = null;

	public favourite() {
	}

	public favourite(String id, String status) {
		this.id = id;
		this.status = status;
	}

	public String getId() {
		return id;
	}
	public String getStatus() {
		return status;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		favourite other = (favourite) obj;
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
