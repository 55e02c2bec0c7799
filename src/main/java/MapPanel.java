/*
 * Draws the Monroe map image with its roads, a minimum spanning tree and a shortest path between
 * two intersections picked with the mouse. The constructor loads the graph, runs Prim once from a
 * fixed intersection, shifts every intersection by the image offsets and builds a sidebar of
 * controls. Mouse movement snaps a yellow marker to the nearest intersection and records it as
 * start or finish; presses fix that marker as pointA, then pointB. While pointB and finish are
 * set, paintComponent reruns Dijkstra and reselects the combo box, which makes actionPerformed
 * print the path listing.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboPopup;

public class MapPanel extends JPanel implements ActionListener, MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;
	private Image background;
	private JPanel sidebar;
	private JLabel pathType;
	private JComboBox<String> options;
	private JCheckBox showMST;
	private JCheckBox showRoads;
	private MapGraph map;
	/**
	 * Ids of the path's endpoints, passed to MapGraph.dijkstraShortestPath; the mouse handlers
	 * write them and paintComponent reads them.
	 */
	private String start, finish;
	/**
	 * 10 by 10 circles centred on an intersection: location follows the mouse, pointA and pointB
	 * are the placed endpoints, and each is null when absent.
	 */
	private Ellipse2D.Double location, pointA, pointB;
	/* the path listing printed last, so that each repaint's combo box action does not print it again */
	private String lastDisplay;
	/**
	 * Added to every intersection's coordinates in the constructor and subtracted again when the
	 * hover coordinate is printed.
	 */
	private final double xoffset = 20, yoffset = 51;

	public MapPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);
		addMouseListener(this);
		addMouseMotionListener(this);
		
		map = MapGraph.read("monroe-county.tab");
    	// The tree is built once here; the Show Minimum Spanning Tree box only toggles drawing of
    	// map.MST.
    	map.primsMinimumSpanningTree("i212713357");
    	/* move intersections to accomodate for the white spaces in the image */
    	for (Intersection i : map.intersections.values()) {
            // Coordinates are changed in place, so drawing and the mouse distance checks all use
            // the shifted values.
            i.coord.x += xoffset;
            i.coord.y += yoffset;
        }
    	
		try {
			background = ImageIO.read(MapPanel.class.getResource("Monroe.png"));
			// The scaled size sets getPreferredSize, the sidebar insets and the text positions
			// drawn along the bottom edge.
			background = background.getScaledInstance(756, 653, Image.SCALE_SMOOTH);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		sidebar = new JPanel(gridbag);
		sidebar.setOpaque(false);
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;

		c.insets = new Insets(5, 0, 0, 0);
		pathType = new JLabel("Shortest path displayed as: ");
		pathType.setForeground(Color.white);
		sidebar.add(pathType, c);
		c.gridy++;

		/* Set the element location */
		c.ipadx = 40;
		c.insets = new Insets(5, 0, 0, 50);
		c.fill = GridBagConstraints.NONE;
		/* centered combo box text and white selection text in the popup list */
		options = new JComboBox<String>(new String[] { " Intersections", " Roads" });
		// The cast relies on the combo box's default renderer being a JLabel.
		JLabel optionsText = (JLabel) options.getRenderer();
		optionsText.setHorizontalAlignment(SwingConstants.CENTER);
		((BasicComboPopup) options.getAccessibleContext().getAccessibleChild(0)).getList()
				.setSelectionForeground(Color.white);
		options.setForeground(Color.lightGray);
		options.setBackground(Color.gray);
		options.setFocusable(true);
		sidebar.add(options, c);
		options.addActionListener(this);
		
		c.gridy++;
		c.insets = new Insets(5, 0, 0, 0);
		c.fill = GridBagConstraints.HORIZONTAL;
		showMST = new JCheckBox("Show Minimum Spanning Tree");
		showMST.setForeground(Color.white);
		showMST.setOpaque(false);
		sidebar.add(showMST, c);
		showMST.addActionListener(this);
		
		c.gridy++;
		showRoads = new JCheckBox("Show Roads");
		showRoads.setForeground(Color.white);
		showRoads.setOpaque(false);
		showRoads.setSelected(true);
		sidebar.add(showRoads, c);
		showRoads.addActionListener(this);
		/* End of sidebar elements */
		
		/* place the sidebar near the bottom right corner of the image */
		c.insets = new Insets(0, background.getWidth(this) - 200, background.getHeight(this) - 100, 0);
		// For a 756 by 653 image the insets come to 556 on the left and 553 at the bottom.
		add(sidebar, c);
		System.out.println(getSize());
	}
	/**
	 * Static so it can be shown before any MapPanel, and with it the graph, is built.
	 */
	static public JPanel createLoadingPage() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		JPanel loadingPage = new JPanel(gridbag);
		c.insets = new Insets(0, 0, 15, 0);
		JLabel loading = new JLabel("Please wait, the GUI is loading...");
		loading.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 20));
		loadingPage.add(loading, c);
		return loadingPage;
	}
	/* get the picture's size */
	@Override
	public Dimension getPreferredSize() {
		// Matching the image lets frame.pack size the window to the map.
		return new Dimension(background.getWidth(this), background.getHeight(this));
	}
	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
        super.paintComponent(g);
        
        // Layers go image, white roads, cyan tree, green endpoints and path, then the yellow
        // marker, so later ones draw on top.
        g.drawImage(background, 0, 0, this);
        g.setColor(Color.white);
        if(showRoads.isSelected())
	        for (Road r : map.roads.values())
	        	g.draw(new Line2D.Double(r.key.i.coord, r.key.j.coord));
        
	        g.setColor(Color.cyan);
	        g.setStroke(new BasicStroke(2));
        if(showMST.isSelected())
	        for(Road r : map.MST)
	            g.draw(new Line2D.Double(r.key.i.coord, r.key.j.coord));
        
        	// Restores the width 2 stroke set for the tree so the endpoints draw at width 1.
        	g.setStroke(new BasicStroke(1));
        g.setColor(Color.green);
        if(pointA != null)
            g.fill(pointA);
        if(pointB != null){
            g.fill(pointB);
            if(finish!=null){
                // Runs again on every repaint while finish is set; it resets all intersections'
                // dist, known and path before searching.
                map.dijkstraShortestPath(start, finish);
                options.setSelectedIndex(options.getSelectedIndex());
            }
            // A search that empties its queue without reaching finish leaves shortestPath null.
            if (map.shortestPath != null) {
                g.setStroke(new BasicStroke(3));
                // The list runs from target back to source through path links; the source has no
                // path and draws no segment.
                for (Intersection i : map.shortestPath)
                    if (i.path != null)
                        g.draw(new Line2D.Double(i.path.coord, i.coord));
                
                	g.setStroke(new BasicStroke(1));
                // Entry 0 is the target, whose dist is the path's total length.
                g.drawString(String.format("Distance: %.2f", map.shortestPath.get(0).dist),
                		background.getWidth(this)-95, background.getHeight(this)-5);
            
            }else{
                g.drawString("Unreachable endpoints", background.getWidth(this)-130, background.getHeight(this)-5);
            }
        }
        g.setColor(Color.YELLOW);
        if(location!=null){
	        g.fill(location);
	        g.drawString(String.format("(%.3f, %.3f)",(location.getCenterX()-xoffset),(location.getCenterY()-yoffset)),
	        		0, background.getHeight(this)-5);
        }
        options.requestFocus();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
        // Builds the listing from shortestPath in its target-first order, naming either
        // intersections or the road between each one and its predecessor.
        if(source.equals(options) && map.shortestPath != null){
            String display = "";
            if(options.getSelectedIndex() == 0){
                display += "Intersections in Path:"+"\n";
                for (Intersection i : map.shortestPath)
                    display += i + "\n";
                
            }else{
                display += "Roads in Path:" + "\n";
                for (Intersection i : map.shortestPath)
                    if (i.path != null)
                        display += map.getRoad(i.path, i) + "\n";
            }
            if(!display.equals(lastDisplay))
                System.out.print(lastDisplay = display);
        }
        /* the combo box changes only the printed listing; paintComponent fires it, so repainting here would paint forever */
        if(!source.equals(options))
            repaint();
	}
	
	/* mouse methods */
	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	/**
	 * Left presses cycle: the first sets pointA, the second pointB, the third sets a new pointA
	 * and clears pointB. A null location leaves the point unset, so the next press tries again.
	 * Right press clears both points but keeps start and finish.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		/* place a new point where the mouse is clicked */
		if(e.getButton() == MouseEvent.BUTTON1)
            if(pointA==null)
                pointA = location;
            else if(pointB==null)
                pointB = location;
            else{
                pointA = location;
                pointB = null;
            }
		/* clear both points */
        else if(e.getButton() == MouseEvent.BUTTON3)
            pointA = pointB = null;
        repaint();
	}
	@Override
	public void mouseReleased(MouseEvent e) {}
	@Override
	public void mouseDragged(MouseEvent e) {
		/* If only the left button is down, create a drawn point near the mouse */
        if((e.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK)) == InputEvent.BUTTON1_DOWN_MASK){
            // The nearest intersection wins by the sum of x and y gaps below 60: one at (100, 100)
            // with the mouse at (130, 120) scores 50 and snaps. Each closer one overwrites newLoc
            // and the id, so ties keep the first in map order.
            double min = 60, xdif, ydif;
            Point2D newLoc = e.getPoint();
            for (Intersection i : map.intersections.values()) {
                xdif = Math.abs(i.coord.getX() - e.getX());
                ydif = Math.abs(i.coord.getY() - e.getY());
                if (xdif + ydif < min) {
                    min = xdif + ydif;
                    newLoc = i.coord;
                    // While dragging after pointA exists, the marker becomes finish and pointB
                    // directly, so the path is redrawn as the mouse moves.
                    if (pointA != null)
                        finish = i.id;
                    else {
                        start = i.id;
                        finish = null;
                    }
                }
            }
            // With no intersection within 60 the marker disappears, but start and finish keep
            // their last values.
            if(min < 60)
                location = new Ellipse2D.Double(newLoc.getX()-5, newLoc.getY()-5, 10, 10);
            else
                location = null;
            pointB = location;
        }else{
            // Other button combinations behave like a plain hover.
            mouseMoved(e);
        }
        repaint();
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		/* Create a drawn point near the mouse (within a threshold) */
        repaint();
        double min = 60, xdif, ydif;
        Point2D newLoc = e.getPoint();
        for (Intersection i : map.intersections.values()) {
            xdif = Math.abs(i.coord.getX() - e.getX());
            ydif = Math.abs(i.coord.getY() - e.getY());
            if (xdif + ydif < min) {
                min = xdif + ydif;
                newLoc = i.coord;
                // Hovering after both points are placed rewrites start and clears finish, so
                // paintComponent stops recomputing and keeps drawing the last path.
                if(pointA!=null && pointB==null)
                    finish = i.id;
                else{
                    start = i.id;
                    finish = null;
                }
            }
        }
        if(min < 60)
            location = new Ellipse2D.Double(newLoc.getX()-5, newLoc.getY()-5, 10, 10);
        else
            location = null;
	}
/* end of MapPanel */}
