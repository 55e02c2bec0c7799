/*
 * Checks MapGraph against the shipped map file and a hand-built two-intersection graph. It covers
 * reading and counting, recovery from a bad token, road insertion and deletion, the shortest path
 * and the spanning tree's total length. Search results are read from the fields that the search
 * methods leave on the graph.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class MapGraphTest {
	@Test
	public void readsTheShippedMap() {
		MapGraph map = MapGraph.read("monroe-county.tab");
		assertEquals(17, map.i());
		assertEquals(26, map.r());
		Intersection a = map.intersections.get("i212713301"), b = map.intersections.get("i212713302");
		assertEquals(60, a.coord.x, 0);
		assertEquals(100, a.coord.y, 0);
		assertEquals("r40001", map.getRoad(b, a).toString());
		// Both orders of the ends give back the same Road object, because RoadKey treats (a, b)
		// and (b, a) as equal.
		assertSame(map.getRoad(a, b), map.getRoad(b, a));
		// The two intersections differ by 170 in one coordinate and 10 in the other, so the
		// distance is the hypotenuse.
		assertEquals(Math.hypot(170, 10), map.distance(b, a), 1e-9);
	}

	@Test
	public void skipsAnUnknownTokenAndReadsTheRest() {
		MapGraph map;
		// Output is captured so that the printed error can be checked without reaching the
		// console.
		try (PrintedOutput printed = new PrintedOutput()) {
			map = MapGraph.read("bad-token.tab");
			assertEquals("ERROR", printed.toString().trim());
		}
		assertEquals(2, map.i());
		assertTrue(map.road(map.intersections.get("b"), map.intersections.get("a")));
	}

	@Test
	public void insertsAndDeletesARoad() {
		MapGraph map = new MapGraph();
		Intersection a = new Intersection("a", 0, 0, false), b = new Intersection("b", 3, 4, false);
		map.insert(new Road("ab", a, b));
		assertTrue(map.road(b, a));
		assertEquals(5, map.distance(b, a), 0);
		assertEquals(1, map.r());
		// Insertion links each end to the other, so a's list holds just b.
		assertEquals(List.of(b), a.adjacents);
		map.delete(map.getRoad(b, a));
		assertFalse(map.road(a, b));
		assertEquals(0, map.r());
		assertTrue(a.adjacents.isEmpty() && b.adjacents.isEmpty());
	}

	@Test
	public void findsTheShortestPathFromTargetBackToSource() {
		MapGraph map = MapGraph.read("monroe-county.tab");
		map.dijkstraShortestPath("i212713301", "i212713333");
		// The list starts at the target and walks path links back to the source.
		assertEquals("[i212713333, i212713322, i212713357, i212713301]", map.shortestPath.toString());
		assertEquals(607.2244141, map.shortestPath.get(0).dist, 1e-6);
		map.dijkstraShortestPath("i212713301", "i212713392");
		// An unreachable target leaves shortestPath null.
		assertNull(map.shortestPath);
	}

	@Test
	public void spansTheStartsComponentWithTheLeastTotalLength() {
		MapGraph map = MapGraph.read("monroe-county.tab");
		map.primsMinimumSpanningTree("i212713357");
		// A spanning tree has one road fewer than the intersections it joins, so 14 roads means
		// that 15 of the 17 intersections are reachable from the start.
		assertEquals(14, map.MST.size());
		double total = 0;
		for (Road r : map.MST)
			total += r.length;
		assertEquals(2163.7687550, total, 1e-6);
	}
}
