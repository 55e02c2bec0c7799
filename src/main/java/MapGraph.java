import java.util.ArrayList;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Scanner;

/**
 * Intersections are keyed by id and roads by RoadKey; dist, known and path on each Intersection
 * are scratch fields that both searches overwrite.
 */
public class MapGraph {
    private int icnt = 0, rcnt = 0;
    public HashMap<String, Intersection> intersections = new HashMap(19000);
    public HashMap<RoadKey, Road> roads = new HashMap(20000);
	public ArrayList<Intersection> shortestPath;
    public ArrayList<Road> MST;
    
    public MapGraph(){
    	MST = new ArrayList<Road>(19000);
    	shortestPath = new ArrayList<Intersection>();
    }
    
    /* returns the number of intersections in the graph */
    public int i() {
        return icnt;
    }
    
    /* returns the number of roads in the graph */
    public int r() {
        return rcnt;
    }
    
    /* places the Road r in the graph in the intersections it connects */
    public void insert(Road r) {
        roads.put(r.key, r);
        r.key.i.adjacents.add(r.key.j);
        r.key.j.adjacents.add(r.key.i);
        // Counts every call, even one that replaces a road already stored under the same key.
        rcnt++;
    }
    
    /* removes the Road r in the graph in the intersections it connects */
    public void delete(Road r) {
        roads.remove(r.key);
        r.key.i.adjacents.remove(r.key.j);
        r.key.j.adjacents.remove(r.key.i);
        // Decrements even when no road was stored under the key.
        rcnt--;
    }
    
    /* returns whether or not the Road a,b exists */
    public boolean road(Intersection a, Intersection b) {
        return roads.containsKey(new RoadKey(a, b));
    }
    
    /* returns the length of the road between two adjacent intersections */
    public double distance(Intersection a, Intersection b) {
        return roads.get(new RoadKey(a, b)).length;
    }
    
    /* returns the road if it exists */
    public Road getRoad(Intersection a, Intersection b) {
        return roads.get(new RoadKey(a, b));
    }
    
    /* calls the shortest path with id's provided */
    public void dijkstraShortestPath(String source, String target) {
    	dijkstraShortestPath(intersections.get(source), intersections.get(target));
    }
    
    /* generates an ArrayList<Intersection> called shortestPath
     * using a dijkstra shortest path algorithm between intersections s and target */
    public void dijkstraShortestPath(Intersection s, Intersection target) {
        /* reset values */
        for (Intersection i : intersections.values()) {
            i.dist = Double.POSITIVE_INFINITY;
            i.known = false;
            i.path = null;
        }
        shortestPath = new ArrayList<Intersection>();
        	
        // The source's path stays null from the reset, and that null ends the walk back from the
        // target.
        s.dist = 0;
        s.known = true;
        // With no comparator the queue polls by Intersection's natural ordering, which must follow
        // dist for the search to find shortest paths.
        PriorityQueue<Intersection> currList = new PriorityQueue();
        currList.add(s);
        /* dijkstra shortest path algorithm, returns the intersections used for the path */
        Intersection j;
        while (!currList.isEmpty()) {
            j = currList.poll();
            j.known = true;        
            if(j.equals(target)){
                // Follows path links back from the target, so shortestPath runs from target to
                // source and its first entry's dist is the total length.
                for(; j!=null; j=j.path)
                    shortestPath.add(j);
                return;
            }
            for (Intersection i : j.adjacents) {
                // distance must find a road for the key built with j first; if none is stored it
                // throws NullPointerException.
                double alt = j.dist + distance(j, i);
                if (i.known == false & alt < i.dist) {
                    i.dist = alt;
                    i.path = j;
                    // Lowering dist does not move an entry already in the queue, so the
                    // intersection is added again; older copies are polled later, after it is
                    // already known.
                    currList.add(i);
                }
            }
        }
        // Null when the queue empties without reaching the target, which includes a target id
        // missing from the map.
        shortestPath = null;
    }
    
    /* call this function for the minimum spanning tree with this id */
    public void primsMinimumSpanningTree(String id) {
    	primsMinimumSpanningTree(intersections.get(id));
    }
    
    /* generates an ArrayList<Road> called MST
     * contains the Roads necessary for the Minimum Spanning Tree*/
    public void primsMinimumSpanningTree(Intersection start) {
        for (Intersection i : intersections.values()) {
            i.dist = Double.POSITIVE_INFINITY;
            i.known = false;
        }
        if(MST!=null)
    	    MST.clear();
        PriorityQueue<Road> paths = new PriorityQueue();
        start.known = true;
        
        for (Intersection i : start.adjacents) {
            paths.add(getRoad(start, i));
        }
        // Ends when no queued road leaves the tree, so MST covers only start's connected
        // component; n intersections there give n - 1 roads.
        while(true){
            // Roads with both ends known would close a cycle, so they are dropped before polling;
            // the queue is copied to an array first so removing does not disturb the iteration.
            for(Road r : paths.toArray(new Road[paths.size()]))
                if(r.key.i.known && r.key.j.known)
                    paths.remove(r);
            if(paths.isEmpty())
                break;
            Road shortest = paths.poll();
            MST.add(shortest);
            Intersection i;
            // Exactly one end is known here, because roads with both ends known were just removed.
            if (shortest.key.i.known) {
                i = shortest.key.j;
            } else {
                i = shortest.key.i;
                
            }
            i.known = true;
            for (Intersection ii : i.adjacents) {
                if ((ii.known == false) & !MST.contains(getRoad(i, ii))) {
                    paths.add(getRoad(i, ii));
                }
            }
        }
    }

    public static MapGraph read(String filename) {
    	MapGraph map = new MapGraph();
    	// getResourceAsStream returns null for a missing resource, and the Scanner then throws
    	// NullPointerException.
    	Scanner scan = new Scanner(MapGraph.class.getResourceAsStream(filename));
        while (scan.hasNext()) {
            // Any other token prints ERROR and is skipped on its own, so the rest of that line is
            // read as further tags.
            String identifier = scan.next();
            if(identifier.equals("i")){
            	// An intersection line is i, an id and two numbers; each one bumps icnt, even one
            	// that repeats an id.
            	Intersection i = new Intersection(scan.next(), Double.parseDouble(scan.next()), Double.parseDouble(scan.next()), false);
                map.intersections.put(i.id, i);
                map.icnt++;
            }else if(identifier.equals("r")){
            	// A road line names its end intersections by id, so they must appear earlier in
            	// the file; an unknown id gives a null end.
            	Road r = new Road(scan.next(), map.intersections.get(scan.next()), map.intersections.get(scan.next()));
                map.insert(r);
            }else System.out.println("ERROR");
        }
        scan.close();
        return map;
    }
}
