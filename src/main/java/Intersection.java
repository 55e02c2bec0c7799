/*
 * Holds one map intersection with its position and the neighbours that inserted roads add to
 * adjacents. A search fills in dist, known and path, and compareTo orders intersections by dist.
 */
import java.awt.geom.Point2D;
import java.util.ArrayList;

/* An intersection of the map: its id, its position and the intersections joined to it by a road.
 * dist, known and path are scratch fields for the searches in MapGraph. */
public class Intersection implements Comparable<Intersection> {
	public String id;
	public Point2D.Double coord;
	public ArrayList<Intersection> adjacents = new ArrayList<Intersection>();
	public double dist;
	public boolean known;
	public Intersection path;

	public Intersection(String id, double x, double y, boolean known) {
		this.id = id;
		this.coord = new Point2D.Double(x, y);
		this.known = known;
	}

	/* ordered by dist, so the shortest path's queue polls the nearest intersection */
	@Override
	public int compareTo(Intersection other) {
		return Double.compare(dist, other.dist);
	}

	@Override
	public String toString() {
		return id;
	}
}
