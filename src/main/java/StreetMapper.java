import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/* This is the main file that acts as the runner for the application. 
 * Creates the main frame and runs program. */
public class StreetMapper {
    private static JFrame frame;
	private static JFrame loadFrame;
    /* main:
     * sets up loading frame, then builds the main GUI on the event dispatch thread.
     */
    public static void main(String[] args) {
        // The loading frame is shown from main before the map is read, so it stays on screen while
        // the MapPanel constructor loads the file and builds the MST.
        setup();
    	SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI();
            }
        });
    }

	public static void setup() {
		/* faking a loading bar X) */
		loadFrame = new JFrame("Loading");
		loadFrame.setContentPane(MapPanel.createLoadingPage());
		loadFrame.pack();
		loadFrame.setSize(400, 200);
		loadFrame.setLocationRelativeTo(null);
		loadFrame.setVisible(true);
	}
	/* creates frame once the loading has finished */
	public static void createAndShowGUI() {
    	frame = new JFrame("Monroe County");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(new MapPanel());
		frame.setSize(frame.getInsets().left + frame.getInsets().right + frame.getContentPane().getHeight(),
				frame.getInsets().top + frame.getInsets().bottom + frame.getContentPane().getWidth());
		// pack resizes the frame to the panel's preferred size, the scaled background, replacing
		// the size set just above.
		frame.pack();
		frame.setLocationRelativeTo(null);
		// The loading frame is disposed only after the main panel has been built.
		loadFrame.dispose();
		frame.setVisible(true);
    }
}
