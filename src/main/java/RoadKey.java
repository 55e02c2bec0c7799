/* The two ends of a road; the key of (a, b) equals the key of (b, a). */
public class RoadKey {
	public Intersection i, j;

	public RoadKey(Intersection i, Intersection j) {
		this.i = i;
		this.j = j;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RoadKey))
			return false;
		RoadKey k = (RoadKey) o;
		return (i == k.i && j == k.j) || (i == k.j && j == k.i);
	}

	@Override
	public int hashCode() {
		// Addition ignores order, so swapped ends hash alike, as equals requires. Intersection
		// keeps Object's hashCode, which matches the identity test in equals.
		return i.hashCode() + j.hashCode();
	}
}
