/*
 * Drives MapPanel with synthetic mouse events and sidebar clicks, then paints it into an offscreen
 * image. Each test checks pixel colours at the screen positions of known intersections and roads.
 * repaint is overridden to count requests, so a test can show that painting does not ask for more
 * painting. Standard output is captured wherever the panel prints path listings.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

/* Drives the panel as StreetMapper shows it; map file positions are shifted by (20, 51) on screen. */
public class MapPanelTest {
	private MapPanel panel;
	private int repaints;

	@Before
	public void build() {
		// The other repaint overloads end in this one, so the counter sees every request and
		// nothing is queued.
		panel = new MapPanel() {
			@Override
			public void repaint(long tm, int x, int y, int width, int height) {
				repaints++;
			}
		};
		// The panel is never put in a window, so without this it would keep a zero size.
		panel.setSize(panel.getPreferredSize());
	}

	private BufferedImage paint() {
		// The whole-image scans below use these same bounds.
		BufferedImage image = new BufferedImage(756, 653, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.createGraphics());
		return image;
	}

	/* whether the colour is drawn within a pixel of (x, y) */
	private static boolean drawnNear(BufferedImage image, int x, int y, Color color) {
		// A 3 by 3 window tolerates one-pixel rasterisation offsets. The point must lie at least
		// one pixel inside the image, or getRGB throws.
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (image.getRGB(x + dx, y + dy) == color.getRGB())
					return true;
		return false;
	}

	private static boolean drawnIn(BufferedImage image, int x0, int y0, int x1, int y1, Color color) {
		// The rectangle is half-open: columns x0 to x1 - 1 and rows y0 to y1 - 1.
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if (image.getRGB(x, y) == color.getRGB())
					return true;
		return false;
	}

	private void mouse(int id, int button, int modifiers, int x, int y) {
		panel.dispatchEvent(new MouseEvent(panel, id, 0, modifiers, x, y, 1, false, button));
	}

	private void clickNear(int x, int y) {
		// Moving first mirrors a real click, so any hover state the panel keeps is already set
		// when the press arrives.
		mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 0, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, x, y);
	}

	private Component sidebar(String text) {
		// The sidebar is the panel's first child. A null text picks the combo box, and any other
		// text picks the button with exactly that label.
		for (Component c : ((JPanel) panel.getComponent(0)).getComponents())
			if (text == null ? c instanceof JComboBox : c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text))
				return c;
		throw new AssertionError(text);
	}

	@Test
	public void hoverSnapsTheMarkerToTheNearestIntersection() {
		// i212713301 sits at (60, 100) in the file and so at (80, 151) on screen. The pointer at
		// (95, 160) snaps to it.
		mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 0, 95, 160);
		BufferedImage image = paint();
		assertTrue(drawnNear(image, 80, 151, Color.yellow));
		// The bottom-left strip, rows 635 to 652, must also show yellow.
		assertTrue(drawnIn(image, 0, 635, 120, 653, Color.yellow));
		mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 0, 150, 200);
		// At (150, 200) no intersection is near enough, so no marker is drawn anywhere.
		assertFalse(drawnIn(paint(), 0, 0, 756, 653, Color.yellow));
	}

	@Test
	public void twoClicksDrawThePathAndPrintItsListingOnce() {
		BufferedImage image;
		try (PrintedOutput printed = new PrintedOutput()) {
			// The first click lands near i212713301 at (80, 151). The second picks the target.
			clickNear(83, 148);
			clickNear(455, 585);
			// The counter is reset after the clicks. Two paints with no new requests and a single
			// listing show that painting neither schedules a repaint nor reprints the path.
			repaints = 0;
			image = paint();
			paint();
			assertEquals(0, repaints);
			assertEquals("Intersections in Path:\ni212713333\ni212713322\ni212713357\ni212713301\n", printed.toString());
			((JComboBox<?>) sidebar(null)).setSelectedIndex(1);
			paint();
			assertTrue(printed.toString().endsWith("\nRoads in Path:\nr40025\nr40016\nr40023\n"));
		}
		// Green must appear on the route at (265, 376) and in the bottom-right strip.
		assertTrue(drawnNear(image, 265, 376, Color.green));
		assertTrue(drawnIn(image, 661, 635, 756, 653, Color.green));
	}

	@Test
	public void leftDragMovesTheEndAndRightClickClears() {
		clickNear(83, 148);
		// Dragging with the left button held moves the end without a second press.
		mouse(MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, InputEvent.BUTTON1_DOWN_MASK, 455, 585);
		assertTrue(drawnNear(paint(), 265, 376, Color.green));
		// A right press clears the path.
		mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, 455, 585);
		assertFalse(drawnIn(paint(), 0, 0, 756, 653, Color.green));
	}

	@Test
	public void checkboxesChooseTheRoadsAndTheSpanningTree() {
		// r40023 is not in the spanning tree, r40001 is
		BufferedImage image = paint();
		// By default plain roads are white and the tree is hidden. (170, 231) lies on r40023 and
		// (165, 156) on r40001.
		assertTrue(drawnNear(image, 170, 231, Color.white));
		assertFalse(drawnNear(image, 165, 156, Color.cyan));
		((AbstractButton) sidebar("Show Roads")).doClick();
		((AbstractButton) sidebar("Show Minimum Spanning Tree")).doClick();
		image = paint();
		// Turning Show Roads off removes the white, and turning the tree on draws its roads cyan.
		assertFalse(drawnNear(image, 170, 231, Color.white));
		assertTrue(drawnNear(image, 165, 156, Color.cyan));
	}
}
