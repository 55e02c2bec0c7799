/* A road between two intersections; its length is the straight-line distance between them. */
public class Road implements Comparable<Road> {
	public String id;
	public RoadKey key;
	public double length;

	public Road(String id, Intersection i, Intersection j) {
		this.id = id;
		this.key = new RoadKey(i, j);
		// The length is worked out once, from the coordinates at construction: ends at (0, 0) and
		// (3, 4) give 5. Moving an end later does not update it.
		this.length = i.coord.distance(j.coord);
	}

	/* ordered by length, so the spanning tree's queue polls the shortest road */
	@Override
	public int compareTo(Road other) {
		return Double.compare(length, other.length);
	}

	@Override
	public String toString() {
		return id;
	}
}
