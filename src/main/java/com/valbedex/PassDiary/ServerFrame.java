/*
 * A Swing window that opens encrypted password files to view or export them, and also runs a TCP
 * server that serves one device at a time. A file button reads and checks a file into fileContents
 * and sets the export flags. The Ok handler on the password panel then decrypts that text and,
 * depending on the flags, writes a text file, writes an .xls workbook or lists the accounts.
 * StartServer accepts connections, asks the user to accept each one and starts a reader thread
 * that handles device messages: disconnect, an import request (the user sends a file back) or
 * export data, which is gathered and checked after a delay before it is saved. The socket, the
 * export buffer and the flags are fields shared by the Swing event thread, the reader thread and
 * timer threads, and every screen change starts with HideAllPanels.
 */
package com.valbedex.PassDiary;

import com.util.PopMessage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.Collator;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.jdesktop.layout.GroupLayout;

public class ServerFrame extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(ServerFrame.class);
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("Bundle_Text");
	private static ResourceBundle image_bundle = ResourceBundle
			.getBundle("Bundle_images");
	/**
	 * Every string written to or compared with the device socket comes from this bundle, so the
	 * device side must use the same values; the other two bundles supply screen text and image
	 * paths.
	 */
	private static ResourceBundle DeviceServer_Communication_Message = ResourceBundle
			.getBundle("Bundle_DeviceServer_Communication_Message");
	/**
	 * HTML shown after a device export; FindSaveLocation builds it from exportFile and FilePath
	 * once the file is written.
	 */
	public String Export_Message = "";
	/**
	 * Frame size in pixels. The absolute positions set in the constructor fit inside it: for
	 * example the bottom line is placed at y 252 across the full width of 435.
	 */
	static int width = 435, height = 310;
	/**
	 * TCP port that StartServer binds; devices must connect to this number.
	 */
	final int port = 5082;
	/**
	 * BtnOkActionPerformed sets this to 1 on any failed decryption, and no shown code sets it back
	 * to 0, so once set it stays 1 for the rest of the run and changes how the view path accepts a
	 * decryption.
	 */
	int decryptionFailed = 0;

	/**
	 * Chooses what the next Ok on the password panel does: isexportingEpkToDoc 1 writes a text
	 * file, otherwise isexportingEpkToExcel 1 writes a workbook, otherwise the accounts are shown.
	 * The file buttons set these flags; Cancel and each successful export clear them.
	 */
	int isexportingEpkToExcel = 0,isexportingEpkToDoc = 0;

	/**
	 * Name of the file picked with an export button; those buttons set it.
	 */
	String exportingFileName;

	/**
	 * The one device connection in use. StartServer takes a new device only while this is null or
	 * closed. The reader thread reads from it and the event handlers write to it.
	 */
	Socket socket = null;
	ServerSocket serverSocket = null;
	FileInputStream fis;
	BufferedInputStream bis;
	DataOutputStream dos;
	OutputStream os;
	JFileChooser chooser;
	JFileChooser chooser1;
	File myFile;
	File file,passwordViewFile;
	String deviceName = "";
	String fileName = "", FilePath = "", ComputerName = "", CompIp = "",exportFile = "";
	
	DateFormat df;
	String DecryptedText = "";
	String EncyptedTextFromFile = "";
	/**
	 * Website of the selected account as returned by Utility.getProperWebsite; a click on the
	 * website label opens it.
	 */
	String webSiteLink = "";
	/**
	 * Records of the last successful view split on the record separator, before each is split into
	 * fields.
	 */
	String[] arr_decryptedData;


	PasswordDetailBean accountInfoAllBean;
	/**
	 * Beans for the file now shown, in file order. The list selection listener looks titles up
	 * here.
	 */
	Vector<PasswordDetailBean> allAccountInfoDataVect;
	/**
	 * Created on each successful view. The Home link calls stopSessionTracking on it.
	 */
	SystemTimeoutClient systemTimeoutClient = null;


	/**
	 * Return code of the device-export save dialog. It is written inside invokeAndWait on the
	 * event thread and read afterwards by FindSaveLocation on the calling thread.
	 */
	private static int result;
	/**
	 * True while no export chunk has yet started the 5-second check timer. The reader thread sets
	 * it false on the first chunk, and ExportAction and each failed check set it back to true.
	 */
	boolean awaitingExport = true;
	/**
	 * Export text gathered from device reads. ExportAction clears it at its start, and each failed
	 * check clears it too.
	 */
	String exportedData = "";
	/**
	 * Byte count of the latest socket read. The reader thread writes it and the timer task passes
	 * it to ExportAction, so it holds whatever the last read returned at that moment.
	 */
	int size;
	
	private javax.swing.JButton BtnExportToExcel;
	private javax.swing.JButton BtnExportToDoc;// export Selected file to Doc.
	private javax.swing.JButton BtnOpenEpkFiles;
	private javax.swing.JButton BtnAboutUs;
	private javax.swing.JButton BtnCloseImport2;
	private javax.swing.JButton BtnCloseServer;
	private javax.swing.JButton BtnSendImportFile2;
	private javax.swing.JButton BtnsendFileBrowse2;
	private javax.swing.JButton BtnOk;
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnBack2;
	private javax.swing.JLabel lblsubImportMsg;
	private javax.swing.JLabel lblmainImportMsg;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel lblMiddleLine;
	private javax.swing.JLabel lblTopLine;
	private javax.swing.JLabel lblDisconnectMsg;
	private javax.swing.JLabel lblStatus;
	private javax.swing.JLabel lblCompName;
	private javax.swing.JLabel lblCompIp;
	private javax.swing.JLabel lblIconImage;
	private javax.swing.JLabel lblTitle;
	private javax.swing.JLabel lblUsername;
	private javax.swing.JLabel lblPassword2;
	private javax.swing.JLabel lblWebsite;
	private javax.swing.JLabel lblNote;
	private javax.swing.JLabel lblAccountInfo;
	private javax.swing.JLabel lblTitleoutput;
	private javax.swing.JLabel lblUsernameoutput;
	private javax.swing.JLabel lblPassword2output;
	private javax.swing.JLabel lblWebsiteoutput;
	private javax.swing.JLabel lblNoteoutput;
	private javax.swing.JLabel lblHome;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel PnlPassword;
	private javax.swing.JPanel PnlAccountInfo;
	private javax.swing.JTextField txtImportPath;
	private javax.swing.JPasswordField txtPassword;
	private javax.swing.JLabel lblPassword;
	private javax.swing.JLabel lblCompIpOutput;
	private javax.swing.JLabel lblCompNameOutput;
	private javax.swing.JLabel lblConnectionMsg;
	private javax.swing.JLabel lblFinalMsg;
	private javax.swing.JLabel lblmessage;
	private javax.swing.JLabel lblBottomLine;
	private javax.swing.JLabel lblstartedmsg;
	private javax.swing.JLabel lblClock;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JList lstNoOfAccounts;
	private javax.swing.JPanel PnlNoOfAccounts;
	private javax.swing.JLabel lblNoOfAccounts;
	private Color ForeGroundcolor, backGroundcolor;
	/**
	 * Account titles for the list. It is created once, refilled on each successful view and sorted
	 * in place by addElementIntoList.
	 */
	private DefaultListModel listmodel;
	/**
	 * Raw text of the last file opened through one of the three file buttons. Each Ok decrypts
	 * from this text, which is why sessionCompleted can ask for the password again without opening
	 * the file a second time.
	 */
	private String fileContents;
	private javax.swing.JLabel lblVersion;

	/**
	 * Builds the window, shows this computer's name and IP, starts the clock and switches the
	 * content pane to fixed positions. main then calls StartServer, which shows the home set of
	 * panels and blocks in the accept loop.
	 */
	public ServerFrame() {
		super("PassDiary - The Password Manager");
		logger.info("ServerFrame.ServerFrame()In");
		// Closing the window does nothing by itself. The window listener below asks first and
		// exits only on Yes.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		ForeGroundcolor = new Color(150, 103, 00);
		backGroundcolor = new Color(238, 235, 218);

		// initComponents creates every component, so no component can be used before this call.
		// The colours are set before it because it reads them.
		initComponents();
		// Lays the components out once under the GroupLayout. After setLayout(null) below, a
		// component that gets no explicit bounds keeps the position this pass gave it.
		pack();
		Image image = Toolkit.getDefaultToolkit().getImage(
				getClass().getResource(image_bundle.getString("Icon_Image")));
		setIconImage(image);
		// The name and address come from FindIPorCompName once and are not refreshed later.
		ComputerName = FindIPorCompName.GetComputerName();
		CompIp = FindIPorCompName.GetIPAddress();
		lblCompNameOutput.setText(ComputerName);
		lblCompIpOutput.setText(CompIp);
		// The clock reads the Calendar held by this DateFormat, so df has to exist before the
		// timer starts.
		df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM);
		// create Timer and schedule to run every 1000 mSec (1 Sec)
		Timer timer = new Timer();
		// The first tick runs at once and then one runs every 1000 ms, on the Timer's own thread
		// and not on the Swing event thread.
		timer.schedule(new DoTick(), 0, 1000);
		// JFrame passes this on to the content pane, replacing the GroupLayout built in
		// initComponents. Every setBounds call in this class depends on this null layout.
		setLayout(null);
		lblBottomLine.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				image_bundle.getString("Top_Line"))));
		lblBottomLine.setBounds(0, 252, width, 5);
		add(lblBottomLine);
		lblMiddleLine.setBounds(18, 90, 392, 5);
		lblConnectionMsg.setBounds(12, 0, 230, 16);
		BtnAboutUs.setBounds(260, 220, 67, 25);
		BtnCloseServer.setBounds(344, 220, 66, 25);
		lblstartedmsg.setBounds(05, 258, 150, 18);
		lblVersion.setBounds(160, 258, 150, 18);
		lblClock.setBounds(355, 258, 100, 18);
		add(lblClock);
		add(lblstartedmsg);
		setSize(width, height);
		setLocation(300, 200);

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {

				String[] options = { "Yes", "No" };
				JOptionPane myPane = new JOptionPane();
				myPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
				myPane.setMessage(("Do you wish to close the application?"));
				myPane.setOptions(options);

				JDialog myDialog = myPane.createDialog(ServerFrame.this,
						"Close Application");

				myDialog.setLocation(400, 300);
				myDialog.setVisible(true);
				// getValue returns the chosen element of options, which is the same literal
				// object, so == with "Yes" matches a Yes click. Any other value, including one
				// from closing the dialog, does nothing.
				Object answer = myPane.getValue();

				if (answer == "Yes") {
					try {

						// The device is told the server is closing only when a device socket is
						// open; in both cases the process exits. If the write or the close throws,
						// the catch takes the exception and the application stays open.
						if ((null != serverSocket) && (null != socket)
								&& !socket.isClosed()) {
							os = socket.getOutputStream();
							os.write(DeviceServer_Communication_Message
									.getString("CLOSED_MESSAGE_FROM_SERVER")
									.getBytes());
							os.flush();

							socket.close();
							socket = null;
							System.exit(0);
						} else {
							System.exit(0);
						}
					} catch (IOException e1) {

					}
				}
			}
		});
		// Home-screen file buttons under the null layout, stacked 25 pixels apart from y 170.
		BtnOpenEpkFiles.setBounds(20, 170, 170, 25);
		PnlPassword.add(lblPassword);
		PnlPassword.add(txtPassword);
		PnlPassword.add(BtnOk);
		// Export To Excel

		BtnExportToExcel.setBounds(20, 195, 170, 25);

		// Export To Doc
		BtnExportToDoc.setBounds(20, 220, 170, 25);
		
		PnlPassword.setBounds(18, 109, 317, 80);

		// These components go straight onto the null-layout content pane and start out visible.
		// StartServer's HideAllPanels hides them, and the handlers show each one again when its
		// state needs it.
		add(btnBack2);

		add(lblAccountInfo);
		add(PnlAccountInfo);
		add(PnlPassword);
		add(BtnOpenEpkFiles);
		add(BtnExportToExcel);
		add(BtnExportToDoc);
		add(PnlNoOfAccounts);
		add(lblHome);

		setResizable(false);
		setVisible(true);

	}

	/**
	 * Clock task. It keeps its own running time in df's Calendar: each tick formats the current
	 * value and then adds one second. The display therefore moves forward by counting ticks rather
	 * than by reading the system time again.
	 */
	class DoTick extends TimerTask {
		public void run() {
			Calendar c = df.getCalendar();
			// HOUR runs from 0 to 11, so 0 is shown as 12. For example, hour 0 with minute 7 and
			// second 42 in the afternoon shows as 12:07:42 PM.
			int hour = c.get(Calendar.HOUR);
			if (hour == 0)
				hour = 12;
			int minute = c.get(Calendar.MINUTE);
			int second = c.get(Calendar.SECOND);
			String min, sec, am_pm;
			// Minutes and seconds are padded to two digits, so minute 5 gives 05 and minute 15
			// stays 15.
			if (minute <= 9 && minute >= 0)
				min = "0" + minute;
			else
				min = "" + minute;
			if (second <= 9 && second >= 0)
				sec = "0" + second;
			else
				sec = "" + second;
			if (c.get(Calendar.AM_PM) == Calendar.AM)
				am_pm = "AM";
			else
				am_pm = "PM";
			String str = hour + ":" + min + ":" + sec + " " + am_pm;

			// setText runs on the Timer thread, not on the Swing event thread.
			lblClock.setText(str);
			// now add 1 second to the calendar
			c.add(Calendar.SECOND, 1);
			// Stores the advanced calendar back so that the next tick starts from it.
			df.setCalendar(c);
		}

	}

	/**
	 * Creates, styles and wires every component, and builds GroupLayouts for the inner panels and
	 * the content pane. The constructor later replaces the content-pane layout with a null layout,
	 * but the inner panels keep their own layouts. The colour fields must be set before this runs.
	 */
	private void initComponents() {

		lblNoOfAccounts = new javax.swing.JLabel();
		lblNoOfAccounts.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 14));
		lblNoOfAccounts.setText("Account List");
		jScrollPane1 = new javax.swing.JScrollPane();
		lstNoOfAccounts = new javax.swing.JList();
		// This model is shared for the life of the window. The view path clears and refills it
		// instead of replacing it.
		listmodel = new DefaultListModel();
		PnlNoOfAccounts = new javax.swing.JPanel();

		// Single selection keeps getSelectedValue meaningful in the selection listener added by
		// addElementIntoList.
		lstNoOfAccounts
				.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		jScrollPane1.setViewportView(lstNoOfAccounts);

		lstNoOfAccounts.setBackground(backGroundcolor);
		PnlNoOfAccounts.setBackground(backGroundcolor);
		lstNoOfAccounts.setForeground(ForeGroundcolor);

		lstNoOfAccounts.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 14));
		lblNoOfAccounts.setForeground(ForeGroundcolor);

		lblVersion = new javax.swing.JLabel();
		lblstartedmsg = new javax.swing.JLabel();
		lblClock = new javax.swing.JLabel();
		lblBottomLine = new javax.swing.JLabel();
		lblDisconnectMsg = new javax.swing.JLabel();
		lblHome = new javax.swing.JLabel();
		lblConnectionMsg = new javax.swing.JLabel();
		lblTopLine = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		lblStatus = new javax.swing.JLabel();
		lblmessage = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		lblCompName = new javax.swing.JLabel();
		lblCompIp = new javax.swing.JLabel();
		lblCompNameOutput = new javax.swing.JLabel();
		lblCompIpOutput = new javax.swing.JLabel();
		lblTitle = new javax.swing.JLabel();
		lblUsername = new javax.swing.JLabel();
		lblPassword2 = new javax.swing.JLabel();
		lblWebsite = new javax.swing.JLabel();
		lblNote = new javax.swing.JLabel();

		lblAccountInfo = new javax.swing.JLabel();
		BtnCloseServer = new javax.swing.JButton();
		BtnAboutUs = new javax.swing.JButton();
		lblIconImage = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();
		jLabel12 = new javax.swing.JLabel();
		lblFinalMsg = new javax.swing.JLabel();
		jPanel4 = new javax.swing.JPanel();
		lblmainImportMsg = new javax.swing.JLabel();
		lblsubImportMsg = new javax.swing.JLabel();
		txtImportPath = new javax.swing.JTextField();
		BtnsendFileBrowse2 = new javax.swing.JButton();
		BtnSendImportFile2 = new javax.swing.JButton();
		BtnCloseImport2 = new javax.swing.JButton();
		lblMiddleLine = new javax.swing.JLabel();
		BtnOpenEpkFiles = new javax.swing.JButton();
		BtnExportToExcel = new javax.swing.JButton();
		BtnExportToDoc = new javax.swing.JButton();

		BtnOk = new javax.swing.JButton();
		btnCancel = new javax.swing.JButton();
		btnBack2 = new javax.swing.JButton();
		txtPassword = new javax.swing.JPasswordField();

	
		lblTitleoutput = new javax.swing.JLabel();
		lblTitleoutput.setText("");
		lblTitleoutput.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
		lblTitleoutput.setForeground(ForeGroundcolor);
		lblUsernameoutput = new javax.swing.JLabel();
		lblUsernameoutput.setText("");
		lblUsernameoutput.setFont(new Font("Microsoft Sans Serif", Font.PLAIN,
				12));
		lblUsernameoutput.setForeground(ForeGroundcolor);
		lblPassword2output = new javax.swing.JLabel();
		lblPassword2output.setText("");
		lblPassword2output.setFont(new Font("Microsoft Sans Serif", Font.PLAIN,
				12));
		lblPassword2output.setForeground(ForeGroundcolor);
		lblWebsiteoutput = new javax.swing.JLabel();
		lblWebsiteoutput.setText("");
		lblWebsiteoutput.setFont(new Font("Microsoft Sans Serif", Font.PLAIN,
				12));
		lblWebsiteoutput.setForeground(ForeGroundcolor);

		// Makes the website label act as a link: it shows a hand cursor on hover, and a click
		// opens webSiteLink.
		lblWebsiteoutput.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent me) {

				lblWebsiteoutput.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

			public void mouseExited(MouseEvent me) {
				lblWebsiteoutput.setCursor(Cursor.getDefaultCursor());
			}

			public void mouseClicked(MouseEvent me) {
				logger.info("Clicked on BrowserURL...");

				try {
					Runtime runtime = Runtime.getRuntime();
					// escape the link for the AppleScript string literal
					String link = webSiteLink
							.replace("\\", "\\\\").replace("\"", "\\\"");
					// The command goes to exec as an argument array, so no shell parses the link.
					// It can only run where osascript exists. If the process fails to start, the
					// error is logged and nothing else happens.
					String[] args = { "osascript", "-e",
							"open location \"" + link + "\"" };
					runtime.exec(args);

				} catch (IOException ex) {
					logger.info("AboutUs:Exceptione: " + ex);

				}

			}

		});
		
		lblNoteoutput = new javax.swing.JLabel();
		lblNoteoutput.setText("");
		lblNoteoutput.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
		lblNoteoutput.setForeground(ForeGroundcolor);
		lblPassword = new javax.swing.JLabel();

		PnlPassword = new javax.swing.JPanel();
		PnlAccountInfo = new javax.swing.JPanel();

		// These UIManager entries are global. They style every JOptionPane created after this
		// point, including the ones in the handlers.
		UIManager.put("OptionPane.background", backGroundcolor);
		UIManager.put("Panel.background", backGroundcolor);
		UIManager.put("OptionPane.messageFont", new Font("Microsoft Sans Serif",
				Font.PLAIN, 11));

		getContentPane().setBackground(backGroundcolor);
		jPanel1.setBackground(backGroundcolor);
		jPanel2.setBackground(backGroundcolor);
		jPanel4.setBackground(backGroundcolor);
		jPanel5.setBackground(backGroundcolor);
		PnlPassword.setBackground(backGroundcolor);
		PnlAccountInfo.setBackground(backGroundcolor);
		
		lblDisconnectMsg.setFont(new java.awt.Font("Arial", Font.PLAIN, 11));
		// HTML anchor text makes the label look like a link. The listener below supplies the hand
		// cursor and the click action.
		lblDisconnectMsg
				.setText("<html><a href=\"\">Click here to Disconnect</a></html>");
		lblDisconnectMsg.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent me) {

				lblDisconnectMsg.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

			public void mouseExited(MouseEvent me) {
				lblDisconnectMsg.setCursor(Cursor.getDefaultCursor());
			}

			public void mouseClicked(MouseEvent me) {

				// deviceName is the host name that AcceptRequest recorded for the current socket.
				int x = JOptionPane.showConfirmDialog(ServerFrame.this,
						"Do u want to Disconnect '" + deviceName + "'?",
						"Disconnection Request", JOptionPane.YES_NO_OPTION);
				// After the message is sent, the screen returns to the home
				// layout and the socket is closed.
				if (x == JOptionPane.YES_OPTION) {
					// Any failure of the write is swallowed, including the case where no socket is
					// set, so the screen still returns home.
					try {
						os = socket.getOutputStream();
						os.write(DeviceServer_Communication_Message.getString(
								"DISCONNECT_MESSAGE_FROM_SERVER").getBytes());

						os.flush();
					} catch (Exception e) {
					}
					// Restores the home layout: status, computer details, icon, middle line and
					// the three file buttons, at their home positions.
					HideAllPanels();
					lblmessage.setText(bundle.getString("START_MESSAGE"));
					lblConnectionMsg.setText("Device not Connected");
					lblMiddleLine.setVisible(true);
					lblMiddleLine.setBounds(18, 90, 392, 20);
					jPanel1.setVisible(true);
					jPanel2.setVisible(true);
					lblIconImage.setVisible(true);
					lblIconImage.setBounds(344, 102, 57, 66);
					jPanel1.setBounds(12, 32, 394, 65);
					jPanel2.setBounds(18, 110, 308, 50);
					BtnOpenEpkFiles.setVisible(true);

					BtnExportToExcel.setVisible(true);
					BtnExportToDoc.setVisible(true);

					// Closing the socket makes the reader thread's blocked read throw, which ends
					// that thread. It also lets StartServer take the next device.
					try {
						socket.close();
					} catch (Exception e) {
						logger.info("ServerFrame:Exception: e");
					}
				}

			}

		});
		lblHome.setFont(new java.awt.Font("Arial", Font.PLAIN, 12));
		lblHome.setText("<html><a href=\"\">Home</a></html>");
		lblHome.addMouseListener(new MouseAdapter() {

			public void mouseEntered(MouseEvent me) {

				lblHome.setCursor(new Cursor(Cursor.HAND_CURSOR));

			}

			public void mouseExited(MouseEvent me) {
				lblHome.setCursor(Cursor.getDefaultCursor());
			}

			public void mouseClicked(MouseEvent me) {
				// lblHome becomes visible only after a successful view, and that is also where
				// systemTimeoutClient is created, so the field is set whenever this click can
				// happen.
				systemTimeoutClient.stopSessionTracking();
				HideAllPanels();
				lblmessage.setText(bundle.getString("START_MESSAGE"));
				lblConnectionMsg.setText("Device not Connected");
				lblIconImage.setVisible(true);
				BtnOpenEpkFiles.setVisible(true);
				BtnExportToExcel.setVisible(true);
				BtnExportToDoc.setVisible(true);
				lblMiddleLine.setVisible(true);
				jPanel1.setVisible(true);
				jPanel2.setVisible(true);
				lblIconImage.setBounds(344, 102, 57, 66);
			}
		});

		lblTopLine.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				image_bundle.getString("Top_Line"))));

		lblConnectionMsg.setFont(new Font("Arial", Font.PLAIN, 11));
		lblConnectionMsg.setText("Device not connected");
		lblConnectionMsg.setForeground(ForeGroundcolor);

		lblStatus.setFont(new Font("Arial", Font.BOLD, 12));
		lblStatus.setText("Status");

		lblPassword.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 12));
		lblPassword.setText("Enter Password");
		lblPassword.setForeground(new Color(109, 99, 04));
		lblClock.setFont(new Font("Arial", Font.PLAIN, 12));
		lblstartedmsg.setFont(new Font("Arial", Font.PLAIN, 12));
		lblstartedmsg.setText("Backup Utility started..");
		lblmessage.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		lblmessage.setForeground(ForeGroundcolor);
		lblmessage.setText(bundle.getString("START_MESSAGE"));

		// Password panel: the label and field sit on one row, with Ok and Cancel below them.
		org.jdesktop.layout.GroupLayout PnlPasswordLayout = new org.jdesktop.layout.GroupLayout(
				PnlPassword);
		PnlPassword.setLayout(PnlPasswordLayout);
		PnlPasswordLayout.setHorizontalGroup(PnlPasswordLayout
				.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(PnlPasswordLayout
						.createSequentialGroup()
						.add(PnlPasswordLayout
								.createParallelGroup(
										org.jdesktop.layout.GroupLayout.LEADING)
								.add(PnlPasswordLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(lblPassword,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												103,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.UNRELATED)
										.add(txtPassword,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												162,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(PnlPasswordLayout
										.createSequentialGroup()
										.add(58, 58, 58)
										.add(BtnOk,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												66,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(35, 35, 35).add(btnCancel)))
						.addContainerGap(40, Short.MAX_VALUE)));
		PnlPasswordLayout
				.setVerticalGroup(PnlPasswordLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(org.jdesktop.layout.GroupLayout.TRAILING,
								PnlPasswordLayout
										.createSequentialGroup()
										.addContainerGap(20, Short.MAX_VALUE)
										.add(PnlPasswordLayout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.BASELINE)
												.add(lblPassword,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														25,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.add(txtPassword,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(PnlPasswordLayout
												.createParallelGroup(
														org.jdesktop.layout.GroupLayout.BASELINE)
												.add(btnCancel)
												.add(BtnOk,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														23,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(18, 18, 18)));

		// Status panel: a Status heading above lblmessage, which each state change rewrites.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout.createSequentialGroup().addContainerGap()
						.add(lblStatus, GroupLayout.PREFERRED_SIZE, 43,
								GroupLayout.PREFERRED_SIZE).add(324, 324, 324))
				.add(GroupLayout.TRAILING,
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap(22, Short.MAX_VALUE)
								.add(lblmessage, GroupLayout.PREFERRED_SIZE,
										360, GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout.createSequentialGroup().add(lblStatus)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(lblmessage).addContainerGap()));

		lblCompName.setFont(new Font("Arial", Font.BOLD, 12));
		lblCompName.setText("   Your Computer Name:");
		lblCompName.setForeground(new Color(109, 99, 04));
		lblCompIp.setFont(new Font("Arial", Font.BOLD, 12));
		lblCompIp.setText("   Your Computer IP:");
		lblCompIp.setForeground(new Color(109, 99, 04));
		lblAccountInfo.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 14));
		lblAccountInfo.setText("");
		lblAccountInfo.setForeground(ForeGroundcolor);
	
		lblTitle.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		lblTitle.setText("Title:");
		lblTitle.setForeground(ForeGroundcolor);
		lblUsername.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		lblUsername.setText("Username:");
		lblUsername.setForeground(ForeGroundcolor);
		lblPassword2.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		lblPassword2.setText("Password:");
		lblPassword2.setForeground(ForeGroundcolor);
		lblWebsite.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		lblWebsite.setText("Website:");
		lblWebsite.setForeground(ForeGroundcolor);
		lblNote.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 11));
		lblNote.setText("Note:");
		lblNote.setForeground(ForeGroundcolor);
	

		lblCompNameOutput.setFont(new Font("Microsoft Sans Serif", Font.PLAIN,
				12));
		lblCompIpOutput.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));

		lblCompNameOutput.setForeground(new Color(109, 99, 04));
		lblCompIpOutput.setForeground(new Color(109, 99, 04));

		// Computer panel: name and IP rows, with the values in a column that may widen.
		org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(
				jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(jPanel2Layout
												.createSequentialGroup()
												.add(lblCompName,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
														140,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.RELATED))
										.add(jPanel2Layout
												.createSequentialGroup()
												.add(lblCompIp,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(35, 35, 35)))
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING,
												false)
										.add(lblCompNameOutput,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(lblCompIpOutput,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												147, Short.MAX_VALUE))
								.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(lblCompName)
										.add(lblCompNameOutput))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED,
										18, Short.MAX_VALUE)
								.add(jPanel2Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(lblCompIp)
										.add(lblCompIpOutput)).addContainerGap()));

		BtnCloseServer.setFont(new Font("Arial", Font.BOLD, 11));
		BtnCloseServer.setText("Close");
		BtnCloseServer.setMnemonic('C');
		BtnCloseServer
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnCloseServerActionPerformed(evt);
					}
				});

		BtnAboutUs.setFont(new Font("Arial", Font.BOLD, 11));
		BtnAboutUs.setText("About");
		BtnAboutUs.setMnemonic('A');
		BtnAboutUs
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnAboutUsActionPerformed(evt);
					}
				});
		// Each button hands off to its ActionPerformed method. The three file buttons share one
		// open-and-check flow and differ only in the export flags they set.
		BtnOpenEpkFiles.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
		BtnOpenEpkFiles.setText("Open Password Files");
		BtnOpenEpkFiles.setMnemonic('O');
		BtnOpenEpkFiles
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnOpenEpkFilesActionPerformed(evt);
					}
				});

		// Export To Excel

		BtnExportToExcel.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
		BtnExportToExcel.setText("Export To Excel");
		BtnExportToExcel.setMnemonic('O');
		BtnExportToExcel
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnExportToExcelActionPerformed(evt);
					}
				});
		// Export To Doc
		BtnExportToDoc.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
		BtnExportToDoc.setText("Export To Doc");
		BtnExportToDoc.setMnemonic('O');
		BtnExportToDoc
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnExportToDocActionPerformed(evt);
					}
				});
		

		BtnOk.setFont(new Font("Arial", Font.BOLD, 11));
		BtnOk.setText("Ok");
		BtnOk.setForeground(ForeGroundcolor);
		BtnOk.setMnemonic('O');
		BtnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				BtnOkActionPerformed(evt);
			}
		});
		btnCancel.setFont(new Font("Arial", Font.BOLD, 11));
		btnCancel.setText("Cancel");
		btnCancel.setForeground(ForeGroundcolor);
		btnCancel.setMnemonic('C');
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});
		btnBack2.setFont(new Font("Arial", Font.BOLD, 11));
		btnBack2.setText("Back");
		btnBack2.setForeground(ForeGroundcolor);
		btnBack2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnBack2ActionPerformed(evt);
			}
		});
		

		lblIconImage.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				image_bundle.getString("Icon_Image"))));
		jLabel12.setFont(new Font("Arial", Font.BOLD, 12));
		jLabel12.setText("Status");
		jLabel12.setForeground(new Color(0, 0, 0));
		lblFinalMsg.setForeground(ForeGroundcolor);

		// Result panel: shows the final message after an import or export, with the Disconnect
		// link beside it.
		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel5Layout
						.createSequentialGroup()
						.add(jPanel5Layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(jLabel12)
								.add(jPanel5Layout.createSequentialGroup()
										.add(10, 10, 10)
										.add(lblFinalMsg,
												GroupLayout.DEFAULT_SIZE, 360,
												Short.MAX_VALUE)))
						.addContainerGap()));
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel5Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jLabel12)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(lblFinalMsg)
						.addContainerGap(99, Short.MAX_VALUE)));

		GroupLayout jPanel4Layout;
		lblmainImportMsg.setFont(new Font("Arial", Font.BOLD, 14));
		lblmainImportMsg.setText("Import request recieved from device");
		lblmainImportMsg.setForeground(ForeGroundcolor);

		lblsubImportMsg.setFont(new Font("Arial", Font.PLAIN, 12));
		lblsubImportMsg
				.setText("Please select the file which needs to be imported on device");
		lblsubImportMsg.setForeground(new Color(109, 99, 04));

		BtnsendFileBrowse2.setFont(new Font("Arial", Font.BOLD, 11));
		BtnsendFileBrowse2.setText("Browse");
		BtnsendFileBrowse2.setForeground(ForeGroundcolor);
		BtnsendFileBrowse2
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnsendFileBrowse2ActionPerformed(evt);
					}
				});

		BtnSendImportFile2.setFont(new Font("Arial", Font.BOLD, 11));
		BtnSendImportFile2.setText("Send");
		BtnSendImportFile2.setForeground(ForeGroundcolor);
		BtnSendImportFile2
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						BtnSendImportFile2ActionPerformed(evt);
					}
				});

		BtnCloseImport2.setFont(new Font("Arial", Font.BOLD, 11));
		BtnCloseImport2.setText("Cancel");
		BtnCloseImport2.setForeground(ForeGroundcolor);
		BtnCloseImport2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				BtnCloseImport2ActionPerformed(evt);
			}
		});

		// Import panel: the path field with Browse, then Send and Cancel, shown when the device
		// asks to import.
		jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(jPanel4Layout
								.createSequentialGroup()
								.add(jPanel4Layout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.LEADING)
										.add(jPanel4Layout
												.createSequentialGroup()
												.addContainerGap()
												.add(jPanel4Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(lblsubImportMsg,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																282,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(lblmainImportMsg,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																269,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(jPanel4Layout
																.createSequentialGroup()
																.add(jPanel4Layout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.TRAILING)
																		.add(txtImportPath,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				229,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																.add(18, 18, 18)
																.add(BtnsendFileBrowse2))))
										.add(jPanel4Layout
												.createSequentialGroup()
												.add(52, 52, 52)
												.add(BtnSendImportFile2)
												.add(18, 18, 18)
												.add(BtnCloseImport2)))
								.addContainerGap(-1, Short.MAX_VALUE)));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel4Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(lblmainImportMsg)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(lblsubImportMsg)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(jPanel4Layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(txtImportPath,
										GroupLayout.PREFERRED_SIZE, -1,
										GroupLayout.PREFERRED_SIZE)
								.add(BtnsendFileBrowse2))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(jPanel4Layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(BtnSendImportFile2)
								.add(BtnCloseImport2)).addContainerGap(15,
								Short.MAX_VALUE)));

		String str = image_bundle.getString("Middle_Line");
		lblMiddleLine.setIcon(new ImageIcon(getClass().getResource(str)));

		// Content-pane layout. It sets the first sizes and positions through pack, after which the
		// constructor's setLayout(null) replaces it.
		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);

		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(layout
										.createSequentialGroup()
										.add(lblConnectionMsg,
												GroupLayout.PREFERRED_SIZE,
												181, GroupLayout.PREFERRED_SIZE)
										.add(104, 104, 104)
										.add(lblDisconnectMsg))
								.add(layout.createSequentialGroup()
										.add(layout
												.createParallelGroup(GroupLayout.LEADING)
												.add(layout
														.createSequentialGroup()
														.add(layout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(jPanel1,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.add(layout
																		.createSequentialGroup()
																		.add(6,
																				6,
																				6)
																		.add(jPanel2,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.UNRELATED)
																		.add(lblIconImage)))
														.add(19, 19, 19))
												.add(layout
														.createSequentialGroup()
														.add(18, 18, 18)
														.add(BtnAboutUs)
														.add(173, 173, 173)
														.add(BtnCloseServer)
														.add(18, 18, 18))
												.add(lblMiddleLine,
														GroupLayout.PREFERRED_SIZE,
														392,
														GroupLayout.PREFERRED_SIZE))
										.add(148, 148, 148)
										.add(layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(jPanel4,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(jPanel5,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))))
						.addContainerGap())
				.add(layout.createSequentialGroup()
						.add(lblTopLine, GroupLayout.DEFAULT_SIZE, 886,
								Short.MAX_VALUE).add(20, 20, 20))
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.addContainerGap(555, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.add(layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(lblConnectionMsg)
								.add(lblDisconnectMsg))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(lblTopLine)
						.add(6, 6, 6)
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(layout
										.createSequentialGroup()
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jPanel1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(lblMiddleLine,
												GroupLayout.PREFERRED_SIZE, 5,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(layout
												.createParallelGroup(
														GroupLayout.TRAILING)
												.add(jPanel2,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.add(lblIconImage,
														GroupLayout.PREFERRED_SIZE,
														66,
														GroupLayout.PREFERRED_SIZE))
										.add(56, 56, 56)
										.add(layout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(BtnAboutUs)
												.add(BtnCloseServer)))
								.add(GroupLayout.TRAILING,
										layout
										.createSequentialGroup()
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jPanel5,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jPanel4,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.addContainerGap(15, Short.MAX_VALUE)));
		

		// Account details: field labels on the left with their values beside them; the website and
		// the note go on their own lines below.
		GroupLayout PnlAccountInfoLayout = new GroupLayout(PnlAccountInfo);
		PnlAccountInfo.setLayout(PnlAccountInfoLayout);
		PnlAccountInfoLayout
				.setHorizontalGroup(PnlAccountInfoLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING,
								PnlAccountInfoLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(PnlAccountInfoLayout
												.createParallelGroup(
														GroupLayout.TRAILING)
												.add(GroupLayout.LEADING, lblNoteoutput, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
												.add(GroupLayout.LEADING, lblWebsiteoutput, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
												.add(PnlAccountInfoLayout
														.createSequentialGroup()
														.add(PnlAccountInfoLayout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(PnlAccountInfoLayout
																		.createParallelGroup(
																				GroupLayout.TRAILING,
																				false)
																		.add(GroupLayout.LEADING,
																				lblTitle,
																				GroupLayout.PREFERRED_SIZE,
																				31,
																				GroupLayout.PREFERRED_SIZE)
																		.add(GroupLayout.LEADING,
																				lblUsername,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE))
																.add(lblWebsite,
																		GroupLayout.DEFAULT_SIZE,
																		61,
																		Short.MAX_VALUE)
																.add(lblPassword2,
																		GroupLayout.DEFAULT_SIZE,
																		61,
																		Short.MAX_VALUE))
														.addPreferredGap(
																org.jdesktop.layout.LayoutStyle.RELATED)
														.add(PnlAccountInfoLayout
																.createParallelGroup(
																		GroupLayout.TRAILING)
																.add(GroupLayout.LEADING,
																		lblUsernameoutput,
																		GroupLayout.DEFAULT_SIZE,
																		161,
																		Short.MAX_VALUE)
																.add(GroupLayout.LEADING,
																		lblTitleoutput,
																		GroupLayout.PREFERRED_SIZE,
																		149,
																		GroupLayout.PREFERRED_SIZE)
																.add(lblPassword2output,
																		GroupLayout.DEFAULT_SIZE,
																		161,
																		Short.MAX_VALUE)))
												.add(GroupLayout.LEADING, lblNote)).addContainerGap()));
		PnlAccountInfoLayout
				.setVerticalGroup(PnlAccountInfoLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(PnlAccountInfoLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(PnlAccountInfoLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(lblTitle).add(lblTitleoutput))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(PnlAccountInfoLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(lblUsername)
										.add(lblUsernameoutput))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(PnlAccountInfoLayout
										.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE)
										.add(lblPassword2)
										.add(lblPassword2output))
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lblWebsite)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lblWebsiteoutput)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED)
								.add(lblNote)
								.add(1, 1, 1)
								.add(lblNoteoutput,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										66, Short.MAX_VALUE)));
		// This panel uses javax.swing.GroupLayout, while the others use the org.jdesktop class,
		// which has a different API (addComponent and addGroup instead of add).
		javax.swing.GroupLayout PnlNoOfAccountsLayout = new javax.swing.GroupLayout(
				PnlNoOfAccounts);
		PnlNoOfAccounts.setLayout(PnlNoOfAccountsLayout);
		PnlNoOfAccountsLayout
				.setHorizontalGroup(PnlNoOfAccountsLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								PnlNoOfAccountsLayout
										.createSequentialGroup()
										.addContainerGap(19, Short.MAX_VALUE)
										.addComponent(
												lblNoOfAccounts,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												108,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap())
						.addComponent(
								jScrollPane1,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE, 137,
								Short.MAX_VALUE));
		PnlNoOfAccountsLayout
				.setVerticalGroup(PnlNoOfAccountsLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								PnlNoOfAccountsLayout
										.createSequentialGroup()
										.addComponent(lblNoOfAccounts)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(
												jScrollPane1,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												153,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(67, 67, 67)));
		// Packs under the content-pane GroupLayout; the constructor packs once more afterwards.
		pack();
	}

	/**
	 * Opens AboutUs1 with a fixed size and position, on a new frame that is never shown.
	 */
	private void BtnAboutUsActionPerformed(java.awt.event.ActionEvent evt) {
		

		AboutUs1 dialog = new AboutUs1(new javax.swing.JFrame(), true,
				"About Us");
		dialog.setLayout(null);
		dialog.setSize(401, 313);
		dialog.setLocation(280, 180);
		dialog.setVisible(true);

	}

	/**
	 * Carries out the action chosen by the last file button, using the typed password and the file
	 * text already held in fileContents. Every path builds the key from the typed password plus a
	 * fixed suffix and decrypts through AESDecryption. The result is then written as a text file,
	 * written as a workbook or loaded into the account list.
	 */
	private void BtnOkActionPerformed(java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnOkActionPerformed() :: PassWordPanel In");
		// An empty field stops here with a prompt, and no decryption is tried.
		if (!txtPassword.getText().equals("")) {
			// The Doc flag is tested first. If both flags are 1, as after the workbook button and
			// then the Doc button, the text export runs.
			if(isexportingEpkToDoc==1){
				 final JFrame parentFrame = new JFrame();
				    final JFileChooser fileChooser = new JFileChooser();
				    fileChooser.setDialogTitle("Specify a file to save");  
				    int userSelection = fileChooser.showSaveDialog(parentFrame);
				   
				    String savePath = "";
				    if (userSelection == JFileChooser.APPROVE_OPTION) {
				        File fileToSave = fileChooser.getSelectedFile();
				     
				        // An existing file is never overwritten. Picking one shows a message and
				        // leaves the password panel open so the user can try again.
				        if(!fileToSave.exists()){
				        	savePath = fileToSave.getAbsolutePath();
				        	try {
								// CheckValidFile pulls the encrypted part out of the file text.
								// Any exception from here down to the success dialog is reported
								// as an invalid password.
								EncyptedTextFromFile = new CheckValidFile()
										.getEncyptedText(fileContents);
								String passStr = txtPassword.getText();
								AESDecryption objAESDec = new AESDecryption(passStr
										+ "A46lo9rpl");
								DecryptedText = objAESDec
										.decrypt(EncyptedTextFromFile);

								// Putting a header line after the start marker makes that header
								// the first piece after splitting on __endl__, so the records
								// follow it.
								DecryptedText = DecryptedText.replace(
										"File Starts here...",
										"File Starts here...__endl__Title($|*&)UserName($|*&)Password($|*&)Website($|*&)Note");
	
									File savedFile = new File(savePath);
									savedFile.createNewFile();
				
								FileWriter writer = new FileWriter(savedFile);
								// Piece 0 is the text up to the start marker and is skipped
								// because r starts at 1. Piece 1 is the inserted header, so the
								// first block written reads Title : Title, UserName : UserName and
								// so on.
								String[] arr = DecryptedText.split("__endl__");
					 		
							
								String Title ="Title :";
								String UserName ="UserName :";
								String Password ="Password :";
								String Website ="Website :";
								String Note ="Note :";
						 		for (int r = 1; r < arr.length; r++) {
									
									// Pattern.quote is needed because split takes a regex, and the
									// separator contains $, | and *, which are regex operators.
									String[] array = arr[r].split(Pattern
											.quote("($|*&)"));
									 StringBuffer buffer=new StringBuffer();
									 buffer.append("------------------------------------------------------------------------------\n");

									// Only fields 0 to 4 get a label. A sixth field adds only a
									// blank line, and a record with fewer fields writes fewer
									// lines.
									for (short c = 0; c < array.length; c++) {
										// Each field is written under its own label, in the header's order.
											if(c == 0){
												buffer.append(Title.concat(" "+ array[c]));
											}
											if(c == 1){
												buffer.append(UserName.concat(" "+ array[c]));
											}
											if(c == 2){
												buffer.append(Password.concat(" "+array[c]));
											}
											if(c == 3){
												buffer.append(Website.concat(" "+array[c]));
											}
											if(c == 4){
												buffer.append(Note.concat(" "+array[c]));
											}
											buffer.append("\n");
									}
									
									// FileWriter writes with the platform's default charset.
									writer.write(buffer.toString());
								}
								writer.flush();
								writer.close();
								// saved file successfully
							
								
								
								String[] options = { "Ok" };
								JOptionPane myPane = new JOptionPane();
								myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
								myPane.setMessage(("File Exported Successfully"));
								myPane.setOptions(options);
									JDialog myDialog = myPane.createDialog(this,
										"Information");
								myDialog.setLocation(400, 300);
								myDialog.setVisible(true);

								// After a successful export both flags are cleared and the screen
								// returns home. The return skips the rest of the method.
								isexportingEpkToExcel = 0;
								isexportingEpkToDoc = 0;
								HideAllPanels();
								lblmessage.setText(bundle.getString("START_MESSAGE"));
								lblConnectionMsg.setText("Device not Connected");
								lblIconImage.setVisible(true);
								BtnOpenEpkFiles.setVisible(true);
								BtnExportToExcel.setVisible(true);
								BtnExportToDoc.setVisible(true);
								lblMiddleLine.setVisible(true);
								jPanel1.setVisible(true);
								jPanel2.setVisible(true);
								lblIconImage.setBounds(344, 102, 57, 66);
								return;
								
								} catch (Exception e) {
									// The flag stays 1 after this. From then on, the view path
									// accepts a decryption only if the start marker is found.
									decryptionFailed = 1;
									logger.info("Decryption error"
											+ e.getMessage());
									JOptionPane.showMessageDialog(this, "Invalid Password.");
								}
				        }
				        else{
				        	String[] options = { "Ok" };
							JOptionPane myPane = new JOptionPane();
							myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
							myPane.setMessage(("File allready exist."));
							myPane.setOptions(options);
								JDialog myDialog = myPane.createDialog(this,
									"Information");
							myDialog.setLocation(400, 300);
							myDialog.setVisible(true);
				        	
				        }
				    }
				
				
			}else if (isexportingEpkToExcel == 1 ) {
				 final JFrame parentFrame = new JFrame();
				    final JFileChooser fileChooser = new JFileChooser();
				    fileChooser.setDialogTitle("Specify a file to save");  
				    int userSelection = fileChooser.showSaveDialog(parentFrame);
				   
				    // savePath is replaced by the chosen path before use. The user-home value is used
				    // only if no file is approved, and then nothing is written.
				    String savePath = System.getProperty("user.home");
				    if (userSelection == JFileChooser.APPROVE_OPTION) {
				        File fileToSave = fileChooser.getSelectedFile();
				     
				        if(!fileToSave.exists()){
				        	savePath = fileToSave.getAbsolutePath();
				        	try {
								EncyptedTextFromFile = new CheckValidFile()
										.getEncyptedText(fileContents);
								String passStr = txtPassword.getText();
								AESDecryption objAESDec = new AESDecryption(passStr
										+ "A46lo9rpl");
								DecryptedText = objAESDec
										.decrypt(EncyptedTextFromFile);

								DecryptedText = DecryptedText.replace(
										"File Starts here...",
										"File Starts here...__endl__Title($|*&)UserName($|*&)Password($|*&)Website($|*&)Note");
								String excelFName = savePath;
								System.out.println("excelFName>>>"+excelFName);
								// A name without .xls gets it added, so report becomes report.xls.
								// Names such as report.xls or report.xlsx are kept as they are,
								// because both contain .xls.
								excelFName = (excelFName!=null && excelFName.contains(".xls"))?excelFName:excelFName+".xls";
								System.out.println("excelFName>>>"+excelFName);
									File excelFileName = new File(excelFName);
									excelFileName.createNewFile();
				
								String sheetName = "Sheet1";// name of sheet

								HSSFWorkbook wb = new HSSFWorkbook();
								HSSFSheet sheet = wb.createSheet(sheetName);
							
								String[] arr = DecryptedText.split("__endl__");
								logger.info("DecryptedText" + arr.length);
 
								for (int r = 1; r < arr.length; r++) {
									
									// Rows start at index 1, so sheet row 0 stays empty and row 1
									// holds the inserted header.
									HSSFRow row =  sheet.createRow(r);
									
									String[] array = arr[r].split(Pattern
											.quote("($|*&)"));

									for (short c = 0; c < array.length; c++) {
										// Each field goes in its own cell in file order, so the
										// columns run Title, UserName, Password, Website, Note.
										HSSFCell cell = row.createCell(c);
										cell.setCellValue(array[c]);
									}
								}
								FileOutputStream fileOut = new FileOutputStream(
										excelFileName);
								// HSSFWorkbook writes the whole workbook in the binary .xls
								// format.
								wb.write(fileOut);
								fileOut.flush();
								fileOut.close();
								// saved file successfully
							
								
								
								String[] options = { "Ok" };
								JOptionPane myPane = new JOptionPane();
								myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
								myPane.setMessage(("File Exported Successfully"));
								myPane.setOptions(options);
									JDialog myDialog = myPane.createDialog(this,
										"Information");
								myDialog.setLocation(400, 300);
								myDialog.setVisible(true);

								isexportingEpkToDoc = 0;
								isexportingEpkToExcel = 0;
								HideAllPanels();
								lblmessage.setText(bundle.getString("START_MESSAGE"));
								lblConnectionMsg.setText("Device not Connected");
								lblIconImage.setVisible(true);
								BtnOpenEpkFiles.setVisible(true);
								BtnExportToExcel.setVisible(true);
								BtnExportToDoc.setVisible(true);
								lblMiddleLine.setVisible(true);
								jPanel1.setVisible(true);
								jPanel2.setVisible(true);
								lblIconImage.setBounds(344, 102, 57, 66);
								return;
								
								} catch (Exception e) {
									decryptionFailed = 1;
									logger.info("Decryption error"
											+ e.getMessage());
									JOptionPane.showMessageDialog(this, "Invalid Password.");
								}
				        }
				        else{
				        	String[] options = { "Ok" };
							JOptionPane myPane = new JOptionPane();
							myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
							myPane.setMessage(("File allready exist."));
							myPane.setOptions(options);
								JDialog myDialog = myPane.createDialog(this,
									"Information");
							myDialog.setLocation(400, 300);
							myDialog.setVisible(true);
				        	
				        }
				    }
					
			
			} else {

				try {
					// The detail labels are cleared before decrypting, so nothing from an earlier
					// file stays on screen if this attempt fails.
					lblAccountInfo.setText("");
					lblNoteoutput.setText("");
					lblUsernameoutput.setText("");
					lblPassword2output.setText("");
					lblWebsiteoutput.setText("");
					lblTitleoutput.setText("");
					
					
					EncyptedTextFromFile = new CheckValidFile()
							.getEncyptedText(fileContents);
					String passStr = txtPassword.getText();
					
					AESDecryption objAESDec = new AESDecryption(passStr
							+ "A46lo9rpl");
					DecryptedText = objAESDec.decrypt(EncyptedTextFromFile);

				} catch (Exception e) {
					decryptionFailed = 1;
					DecryptedText = "";
					logger.info("Decryption error" + e.getMessage());
				}

				// While decryptionFailed is still 0, any decryption that did not throw opens the
				// view. After a failure earlier in this run, the start marker followed by the
				// separator must also be present.
				if (decryptionFailed != 1
						|| DecryptedText.indexOf("File Starts here...__endl__") != -1) {
					
					logger.info("decrypting the text Successfully");
					DecryptedText = DecryptedText.replace(
							"File Starts here...__endl__", "");
					// The marker is removed and the text trimmed before Utility.split cuts it into
					// records on __endl__.
					arr_decryptedData = Utility.split(DecryptedText.trim(),
							"__endl__");
					allAccountInfoDataVect = new Vector<PasswordDetailBean>();
					// The last piece is not made into a record. With pieces [r1, r2, tail], only
					// r1 and r2 become beans.
					for (int i = 0; i < arr_decryptedData.length - 1; i++) {
						accountInfoAllBean = new PasswordDetailBean();
						// Each record is read at fields 0 to 4, so every record must split into at
						// least five parts. This code is outside the try above.
						String[] arr_AccountInfo_record = Utility.split(
								arr_decryptedData[i], "($|*&)");
						accountInfoAllBean.setTitle(arr_AccountInfo_record[0]);
						accountInfoAllBean.setName(arr_AccountInfo_record[1]);
						accountInfoAllBean
								.setPassword(arr_AccountInfo_record[2]);
						accountInfoAllBean
								.setWebsite(arr_AccountInfo_record[3]);
						accountInfoAllBean.setNote(arr_AccountInfo_record[4]);
						allAccountInfoDataVect.addElement(accountInfoAllBean);
					}

					// The model gets titles only, in file order. Repeated titles stay as separate
					// entries, and addElementIntoList sorts them.
					listmodel.clear();
					for (PasswordDetailBean beanObj : allAccountInfoDataVect) {
						listmodel.addElement(beanObj.getTitle());
					}
				
					HideAllPanels();
					// The password is cleared once the view opens; the wrong-password branch below
					// also clears it.
					txtPassword.setText("");
					addElementIntoList();
					// Account-view layout: details on the left, the title list on the right and
					// Home at the top right. The icon and the middle line are hidden.
					lblIconImage.setBounds(300, 90, 57, 66);
					lblAccountInfo.setBounds(40, 25, 220, 25);
					PnlAccountInfo.setBounds(0, 45, 250, 195);
					PnlNoOfAccounts.setBounds(260, 35, 167, 175);
					lblHome.setBounds(375, 00, 38, 17);
					lblMiddleLine.setVisible(false);
					lblIconImage.setVisible(false);
					PnlAccountInfo.setVisible(true);
					PnlNoOfAccounts.setVisible(true);
					lblHome.setVisible(true);
					// A new SystemTimeoutClient is created for every successful view and given
					// this frame. The Home link stops its tracking.
					systemTimeoutClient = new SystemTimeoutClient(this);

				} else {
					EncyptedTextFromFile = "";
					DecryptedText = "";
					JOptionPane.showMessageDialog(this, "Invalid Password.");
					txtPassword.setText("");
				}

			}
		} else {
			JOptionPane.showMessageDialog(this, "Please enter the password.");
		}

	}

	/**
	 * Leaves the password prompt. Both export flags are cleared, so the next Ok only does
	 * something after a file button sets up a new action, and the home layout is restored.
	 */
	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
		isexportingEpkToExcel = 0;
		isexportingEpkToDoc = 0;
		HideAllPanels();
		lblmessage.setText(bundle.getString("START_MESSAGE"));
		lblConnectionMsg.setText("Device not Connected");
		lblIconImage.setVisible(true);
		BtnOpenEpkFiles.setVisible(true);
		BtnExportToExcel.setVisible(true);
		BtnExportToDoc.setVisible(true);
		lblMiddleLine.setVisible(true);
		jPanel1.setVisible(true);
		jPanel2.setVisible(true);
		lblIconImage.setBounds(344, 102, 57, 66);

	}

	/**
	 * Sorts the titles in listmodel with the default locale's Collator, writes them back in order
	 * and adds a selection listener that fills the detail labels. Each call adds one more
	 * listener, and every listener added so far runs on each selection.
	 */
	public void addElementIntoList() {
		// Long titles are cut off at the list's width instead of scrolling sideways.
		jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		int listmodelsize = listmodel.getSize();
		String[] arrData = new String[listmodelsize];
		for (int i = 0; i < listmodelsize; i++) {
			arrData[i] = (String) listmodel.getElementAt(i);
		}
		// A copy is sorted and written back so the list keeps using the same model object.
		this.sortArray(Collator.getInstance(), arrData);
		for (int i = 0; i < arrData.length; i++) {
			listmodel.setElementAt(arrData[i], i);
		}
		lstNoOfAccounts.setModel(listmodel);

		lstNoOfAccounts
				.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
					public void valueChanged(
							javax.swing.event.ListSelectionEvent e) {
						// Every bean is compared with the selected title. When titles repeat, each
						// match overwrites the labels, so the last match in file order is what
						// stays on screen.
						for (PasswordDetailBean beanObj : allAccountInfoDataVect) {
							if (lstNoOfAccounts.getSelectedValue() != null
									&& lstNoOfAccounts.getSelectedValue()
											.toString().equals(
													beanObj.getTitle())) {
								lblAccountInfo.setText(beanObj.getTitle()
										+ " Account Information");
								lblTitleoutput.setText(beanObj.getTitle());
								lblUsernameoutput.setText(beanObj.getName());
								lblPassword2output.setText(beanObj
										.getPassword());
								// A click opens the link made by Utility.getProperWebsite, while
								// the label shows the raw website text inside an HTML anchor.
								webSiteLink = Utility.getProperWebsite(beanObj.getWebsite());
								lblWebsiteoutput.setText("<html><a href=\"\">"+beanObj.getWebsite()+"</a></html>");
								// The note is passed through Utility.splitNote and then wrapped in
								// html tags, so the label renders it as HTML.
								String strNote = Utility.splitNote(beanObj.getNote());
								lblNoteoutput.setText("<html>"+strNote+"</html>");
							}

						}
					}
				});

	}

	/**
	 * In-place exchange sort: each position i takes any later string that the collator puts before
	 * it. For [b, c, a], i=0 swaps b and a to give [a, c, b], and i=1 swaps c and b to give [a, b,
	 * c]. It makes n(n-1)/2 comparisons.
	 */
	public void sortArray(Collator collator, String[] strArray) {

		// One element is already in order. An empty array passes through the loops without doing
		// any work.
		if (strArray.length == 1)
			return;

		for (int i = 0; i < strArray.length; i++) {
			for (int j = i + 1; j < strArray.length; j++) {

				if (collator.compare(strArray[i], strArray[j]) > 0) {
					String tmp = strArray[i];
					strArray[i] = strArray[j];
					strArray[j] = tmp;
				}
			}
		}
	}

	/**
	 * Leaves the account view and shows the password panel for the same file, because fileContents
	 * and the export flags are kept. The next Ok decrypts the file again.
	 */
	public void sessionCompleted() {
		HideAllPanels();
		jPanel1.setVisible(true);
		lblMiddleLine.setVisible(true);
		lblMiddleLine.setBounds(18, 90, 392, 5);
		lblIconImage.setBounds(344, 118, 57, 66);
		lblIconImage.setVisible(true);
		lblmessage.setText("Please enter password for showing account details.");
		PnlPassword.setVisible(true);
	}

	/**
	 * Shows the detail panel again, 50 pixels further right than the Ok view places it and without
	 * the title list.
	 */
	private void btnBack2ActionPerformed(java.awt.event.ActionEvent evt) {
		HideAllPanels();
		lblIconImage.setBounds(300, 90, 57, 66);
		lblAccountInfo.setBounds(90, 25, 220, 25);
		PnlAccountInfo.setBounds(50, 45, 250, 173);
		lblMiddleLine.setVisible(false);
		PnlAccountInfo.setVisible(true);
	}

	/**
	 * Picks a password file, reads and checks it into fileContents and, if it is valid, sets
	 * isexportingEpkToExcel and shows the password panel. The export itself happens in
	 * BtnOkActionPerformed.
	 */
	private void BtnExportToExcelActionPerformed(
			java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnExportToExcelActionPerformed()::In");
		// Clears any password left over from an earlier prompt.
		txtPassword.setText("");
		
		chooser1 = new JFileChooser();
		// MyFilter is added and selected, and the chooser's accept-all filter stays in the list.
		chooser1.addChoosableFileFilter(new MyFilter());
		if (chooser1.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			logger.info(("ServerFrame:Selected FilePath: " + chooser1
					.getSelectedFile()));

			passwordViewFile = chooser1.getSelectedFile();
			//To get the Selected Files name 
			exportingFileName = chooser1.getSelectedFile().getName();
			if (passwordViewFile.exists()) {
				CheckValidFile checkValidFile = new CheckValidFile();
				// fileContents is replaced as soon as the file is read, even if the check then
				// fails. The flags change only for a valid file.
				fileContents = checkValidFile.readFile(passwordViewFile);
				if (checkValidFile.isValid(fileContents)) {
					isexportingEpkToExcel = 1;
					isexportingEpkToDoc = 0;
					logger.info("the slected files "
							+ passwordViewFile);

					HideAllPanels();
					jPanel1.setVisible(true);
					lblmessage
							.setText("Please enter password for showing account details.");
					PnlPassword.setVisible(true);
				} else {
					String[] options = { "Ok" };
					JOptionPane myPane = new JOptionPane();
					myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
					myPane.setMessage(("Selected File is not valid."));
					myPane.setOptions(options);
					JDialog myDialog = myPane.createDialog(this,
							"Information");
					myDialog.setLocation(400, 300);
					myDialog.setVisible(true);
				}
			} else {
				String[] options = { "Ok" };
				JOptionPane myPane = new JOptionPane();
				myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
				myPane.setMessage(("File does not exist."));
				myPane.setOptions(options);
				JDialog myDialog = myPane.createDialog(this,
						"Information");
				myDialog.setLocation(400, 300);
				myDialog.setVisible(true);
			}

		} else {
			logger.info("ServerFrame.BtnOpenEpkFilesActionPerformed()::No file selected");
		}
	}
	/**
	 * Same flow as the workbook button, but it sets only isexportingEpkToDoc. A leftover workbook
	 * flag has no effect, because BtnOkActionPerformed tests the Doc flag first.
	 */
	private void BtnExportToDocActionPerformed(
			java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnExportToDocActionPerformed()::In");
		txtPassword.setText("");
		
		chooser1 = new JFileChooser();
		chooser1.addChoosableFileFilter(new MyFilter());
		if (chooser1.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			logger.info(("ServerFrame:Selected FilePath: " + chooser1
					.getSelectedFile()));

			passwordViewFile = chooser1.getSelectedFile();
			//To get the Selected Files name 
			exportingFileName = chooser1.getSelectedFile().getName();
			if (passwordViewFile.exists()) {
				CheckValidFile checkValidFile = new CheckValidFile();
				fileContents = checkValidFile.readFile(passwordViewFile);
				if (checkValidFile.isValid(fileContents)) {
					isexportingEpkToDoc = 1;
					logger.info("the slected files "
							+ passwordViewFile);

					HideAllPanels();
					jPanel1.setVisible(true);
					lblmessage
							.setText("Please enter password for showing account details.");
					PnlPassword.setVisible(true);
				} else {
					String[] options = { "Ok" };
					JOptionPane myPane = new JOptionPane();
					myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
					myPane.setMessage(("Selected File is not valid."));
					myPane.setOptions(options);
					JDialog myDialog = myPane.createDialog(this,
							"Information");
					myDialog.setLocation(400, 300);
					myDialog.setVisible(true);
				}
			} else {
				String[] options = { "Ok" };
				JOptionPane myPane = new JOptionPane();
				myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
				myPane.setMessage(("File does not exist."));
				myPane.setOptions(options);
				JDialog myDialog = myPane.createDialog(this,
						"Information");
				myDialog.setLocation(400, 300);
				myDialog.setVisible(true);
			}

		} else {
			logger.info("ServerFrame.BtnOpenEpkFilesActionPerformed()::No file selected");
		}
	}

	/**
	 * Same open-and-check flow with both flags cleared, so the next Ok lists the accounts instead
	 * of exporting them.
	 */
	private void BtnOpenEpkFilesActionPerformed(java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnOpenEpkFilesActionPerformed()::In");
		txtPassword.setText("");
		isexportingEpkToExcel = 0;
		isexportingEpkToDoc = 0;

		chooser1 = new JFileChooser();
		chooser1.addChoosableFileFilter(new MyFilter());
		if (chooser1.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			logger.info(("ServerFrame:Selected FilePath: " + chooser1
					.getSelectedFile()));

			passwordViewFile = chooser1.getSelectedFile();
			if (passwordViewFile.exists()) {
				CheckValidFile checkValidFile = new CheckValidFile();
				fileContents = checkValidFile
						.readFile(passwordViewFile);
				if (checkValidFile.isValid(fileContents)) {

					logger.info("the slected files "
							+ passwordViewFile);

					HideAllPanels();
					jPanel1.setVisible(true);
					lblmessage
							.setText("Please enter password for showing account details.");
					PnlPassword.setVisible(true);

				} else {
					String[] options = { "Ok" };
					JOptionPane myPane = new JOptionPane();
					myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
					myPane.setMessage(("Selected File is not valid."));
					myPane.setOptions(options);
					JDialog myDialog = myPane.createDialog(this,
							"Information");
					myDialog.setLocation(400, 300);
					myDialog.setVisible(true);
				}
			} else {
				String[] options = { "Ok" };
				JOptionPane myPane = new JOptionPane();
				myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
				myPane.setMessage(("File does not exist."));
				myPane.setOptions(options);
				JDialog myDialog = myPane.createDialog(this,
						"Information");
				myDialog.setLocation(400, 300);
				myDialog.setVisible(true);
			}

		} else {
			logger.info("ServerFrame.BtnOpenEpkFilesActionPerformed()::No file selected");
		}
	}

	/**
	 * Same close rule as the window listener: the device is told first only when a socket is open.
	 * Any failure is logged and the application stays open.
	 */
	private void BtnCloseServerActionPerformed(java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnCloseServerActionPerformed()  In ");

		int x = JOptionPane.showConfirmDialog(this,
				"Do you wish to close the application?",
				"Close Application", JOptionPane.YES_NO_OPTION);

		if (x == JOptionPane.YES_OPTION) {
			try {

				if ((null != serverSocket) && (null != socket) && !socket.isClosed()) {
					os = socket.getOutputStream();
					os.write(DeviceServer_Communication_Message.getString(
							"CLOSED_MESSAGE_FROM_SERVER").getBytes());
					os.flush();

					socket.close();
					socket = null;
					System.exit(0);
				} else {
					System.exit(0);

				}

			} catch (Exception e) {
				logger.info("ServerFrame.Exception:  e ");

			}

		}
	}

	/**
	 * Puts the chosen file's path into the import field. Cancelling leaves the field as it was.
	 */
	private void BtnsendFileBrowse2ActionPerformed(java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnsendFileBrowse2ActionPerformed(): In ");
		chooser1 = new JFileChooser();
		chooser1.addChoosableFileFilter(new MyFilter());
		if (chooser1.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			logger.info("ServerFrame:Selected FilePath: "
					+ chooser1.getSelectedFile());

			txtImportPath.setText("" + chooser1.getSelectedFile());
		} else {
			logger.info("ServerFrame:No File Selection");
		}
	}

	/**
	 * Sends the file named in the path field to the device and then shows the import message. A
	 * failure while sending is logged and the import panel stays on screen.
	 */
	private void BtnSendImportFile2ActionPerformed(
			java.awt.event.ActionEvent evt) {
		logger.info("ServerFrame.BtnSendImportFile2ActionPerformed()  In ");
		if (!txtImportPath.getText().equals("")) {
			// SendingFileToClient reads the file field, so the field has to be set before that
			// call.
			file = new File(txtImportPath.getText());
			if (file.exists()) {

				try {
					SendingFileToClient();
					HideAllPanels();
					jPanel5.setVisible(true);
					lblFinalMsg.setText(bundle.getString("Import_Message"));
					lblDisconnectMsg.setVisible(true);
					jPanel5.setBounds(12, 60, 340, 150);
					lblIconImage.setBounds(360, 80, 57, 66);

				} catch (Exception ex) {
					logger.info("ServerFrame:Exception: " + ex);
				}
			} else {
				JOptionPane.showMessageDialog(this,
						"File does not exist.");

			}

		} else {
			JOptionPane.showMessageDialog(this,
					"Please select file path.");
		}
	}

	/**
	 * Tells the device the import was cancelled, ignoring any write failure, and shows the cancel
	 * message while the device stays connected.
	 */
	private void BtnCloseImport2ActionPerformed(
			java.awt.event.ActionEvent evt) {
		HideAllPanels();
		try {
			os = socket.getOutputStream();
			os.write(DeviceServer_Communication_Message.getString(
					"IMPORT_CANCEL_MESSAGE").getBytes());

			os.flush();
		} catch (Exception e) {
		}
		jPanel5.setVisible(true);
		lblDisconnectMsg.setVisible(true);
		lblFinalMsg.setText(bundle.getString("Cancel_Import_Message"));
		jPanel5.setBounds(12, 60, 340, 155);
		lblIconImage.setBounds(360, 80, 57, 66);

	}

	/**
	 * Hides every switchable part of the screen; callers then show only what the next state needs.
	 * The clock, status line, About and Close buttons, icon, middle line, connection text and
	 * account title label are not changed here.
	 */
	public void HideAllPanels() {
		lblDisconnectMsg.setVisible(false);
		btnBack2.setVisible(false);
		BtnOpenEpkFiles.setVisible(false);
		BtnExportToExcel.setVisible(false);
		BtnExportToDoc.setVisible(false);
		jPanel1.setVisible(false);
		jPanel2.setVisible(false);
		jPanel4.setVisible(false);
		jPanel5.setVisible(false);
		PnlPassword.setVisible(false);
		lblHome.setVisible(false);
		PnlAccountInfo.setVisible(false);
		PnlNoOfAccounts.setVisible(false);

	}

	/**
	 * Reads the whole of file into one array and sends it to the device in a single write, with no
	 * length prefix or end marker.
	 */
	public void SendingFileToClient() throws IOException {
		logger.info("ServerFrame.SendingFileToClient() In");
		myFile = file;

		try {
			// The array size comes from File.length cast to int, so the whole file has to fit in
			// one Java array.
			byte[] mybytearray = new byte[(int) myFile.length()];
			fis = new FileInputStream(myFile);
			bis = new BufferedInputStream(fis);
			bis.read(mybytearray, 0, mybytearray.length);
			os = socket.getOutputStream();
			logger.info("Send file to Device");

			os.write(mybytearray, 0, mybytearray.length);

			os.flush();

			fis.close();

		} catch (Exception e) {
			logger.info("ServerFrame:Exception: " + e);
			if (fis != null)
				fis.close();
			// The error is thrown on after the stream is closed, so
			// BtnSendImportFile2ActionPerformed sees it and does not show the success screen.
			throw e;
		}

	}

	/**
	 * Handles a disconnect message from the device: shows a notice, restores the home layout and
	 * closes the socket. It runs on the reader thread, so that thread waits for the notice to be
	 * dismissed. After the socket is closed, that thread's next read throws and the thread ends.
	 */
	public void CloseAllConnection() {
		logger.info("ServerFrame.CloseAllConnection() In");

		String[] options = { "Ok" };
		JOptionPane myPane = new JOptionPane();
		myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		myPane.setMessage(("Device:'" + deviceName + "' Disconnected."));
		myPane.setOptions(options);

		JDialog myDialog = myPane.createDialog(this, "Information");

		myDialog.setLocation(400, 300);
		myDialog.setVisible(true);

		try {

			HideAllPanels();
			lblmessage.setText(bundle.getString("START_MESSAGE"));
			lblConnectionMsg.setText("Device not Connected");
			lblMiddleLine.setVisible(true);
			lblMiddleLine.setBounds(18, 90, 392, 20);
			jPanel1.setVisible(true);
			jPanel2.setVisible(true);
			lblIconImage.setVisible(true);
			lblIconImage.setBounds(344, 102, 57, 66);
			jPanel1.setBounds(12, 32, 394, 65);
			jPanel2.setBounds(18, 110, 308, 50);
			BtnOpenEpkFiles.setVisible(true);
			BtnExportToExcel.setVisible(true);
			BtnExportToDoc.setVisible(true);
			socket.close();
		} catch (Exception e) {

			logger.info("ServerFrame:Exception: " + e);
		}

	}

	/**
	 * Asks the user whether to keep the connection just stored in socket. Yes sends the connection
	 * message and shows the connected screen; any other answer sends the rejection message and
	 * closes the socket.
	 */
	public void AcceptRequest() throws IOException {
		logger.info("ServerFrame.AcceptRequest()  In");

		// getHostName may do a reverse lookup. Its result is the name every later dialog uses for
		// the device.
		deviceName = socket.getInetAddress().getHostName();

		String[] options = { "Yes", "No" };
		JOptionPane myPane = new JOptionPane();
		myPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
		myPane.setMessage(("Accept Connection Request from '" + deviceName + "'?"));
		myPane.setOptions(options);

		JDialog myDialog = myPane.createDialog(this, "Connection Request");
		myDialog.setLocation(400, 300);
		myDialog.setVisible(true);
		Object answer = myPane.getValue();
		// Same reference check as in the close dialog: only the Yes option object matches.
		if (answer == "Yes") {
			HideAllPanels();
			jPanel1.setVisible(true);
			jPanel1.setBounds(12, 80, 340, 74);
			lblIconImage.setBounds(344, 80, 57, 66);
			lblmessage.setText(bundle.getString("INITIATE_MESSAGE"));
			lblConnectionMsg.setText("Device '" + deviceName + "' Connected");
			lblDisconnectMsg.setVisible(true);
			lblMiddleLine.setVisible(false);
			try {
				os = socket.getOutputStream();
				os.write(DeviceServer_Communication_Message.getString(
						"CONNECTION_MESSAGE").getBytes());
				os.flush();

			} catch (IOException ex) {
				logger.info("ServerFrame:Exception: " + ex);
			}

		} else {

			// This write is not inside a try, so an IOException here goes up to StartServer and
			// ends its accept loop.
			os = socket.getOutputStream();
			os.write(DeviceServer_Communication_Message.getString(
					"CONNECTION_REJECTED_MESSAGE").getBytes());
			os.flush();
			try {
				socket.close();
			} catch (Exception e) {
				logger.info("ServerFrame.AcceptRequest()::Exception==>>" + e);
			}

		}

	}

	/**
	 * Sends the export-cancel message. It is used when the user refuses an export, cancels the
	 * save dialog or saving fails, and a write error is only logged.
	 */
	public void SendDenyFileAction() {
		logger.info("ServerFrame.SendDenyFileAction() IN");
		try {
			// Wraps the socket stream in a new DataOutputStream on each call; only write and flush
			// are used.
			dos = new DataOutputStream(socket.getOutputStream());
			dos.write(DeviceServer_Communication_Message.getString(
					"EXPORT_CANCEL_MESSAGE").getBytes());
			dos.flush();
		} catch (IOException ex) {
			logger.info("ServerFrame:Exception: " + ex);
		}

	}

	/**
	 * Runs on the export timer's thread after the gathered data passes its checks. It asks whether
	 * to save, then passes the data to FindSaveLocation or sends the refusal.
	 */
	public void ExportAction(int size, String inBuffer) {
		try {
			// Resetting these fields lets the next chunk from the device start a new timer and a
			// fresh buffer, while inBuffer still holds this export's text.
			awaitingExport = true;
			this.exportedData = "";
			logger.info("ServerFrame.ExportAction()IN");

			String[] options = { "Yes", "No" };
			JOptionPane myPane = new JOptionPane();
			myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
			myPane.setMessage(("Ready to Export Passwords?"));
			myPane.setOptions(options);

			JDialog myDialog = myPane.createDialog(this, "Export Request");

			myDialog.setLocation(400, 300);
			myDialog.setVisible(true);
			Object answer = myPane.getValue();

			// Only the Yes option object matches. Closing the dialog counts as No and sends the
			// refusal.
			if (answer == "Yes") {
				FindSaveLocation(size, inBuffer);//Save File Dialog
			} else {
				SendDenyFileAction();
				HideAllPanels();
				jPanel5.setVisible(true);
				lblDisconnectMsg.setVisible(true);
				lblFinalMsg.setText(bundle.getString("Cancel_Export_Message"));
				jPanel5.setBounds(12, 60, 340, 160);
				lblIconImage.setBounds(360, 80, 57, 66);

			}
		} catch (Exception e) {
			logger.info("ServerFrame:Exception: " + e);
		}

	}

	/**
	 * Shows a save dialog, writes the export through RecievingFileFromClient and only then reports
	 * success to the device and on screen. Any exception sends the cancel message and shows an
	 * error popup.
	 */
	public void FindSaveLocation(final int size, final String inBuffer)
			throws Exception {
		logger.info("ServerFrame.FindSaveLocation(): IN");
		try {
			// invokeAndWait runs the chooser on the event thread and waits for it to finish,
			// because this method is called from a Timer thread. Calling invokeAndWait from the
			// event thread itself would throw.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					String folder = System.getProperty("user.dir");
					chooser = new JFileChooser(folder);

					final JFrame parentFrame = new JFrame();

					// The code is stored in the static field because the anonymous Runnable cannot
					// assign a local variable.
					result = chooser.showSaveDialog(parentFrame);

				}
			});
			File file = chooser.getSelectedFile();
			// An existing file brings up an overwrite prompt, and No returns without telling the
			// device or changing the screen. The check uses the name as chosen, while the file
			// written can differ: choosing an existing notes.txt asks about notes.txt but writes
			// notes.epk.
			if (file != null && file.exists()) {
				int answer = showSaveDisplayQuestion(file);
				if (answer == JOptionPane.NO_OPTION) {
					return;
				}
			}
			// Every result except CANCEL_OPTION goes on to save.
			if (result != JFileChooser.CANCEL_OPTION) {
				logger.info("FileSaveLocation==>>"+chooser.getSelectedFile());
				RecievingFileFromClient(chooser.getSelectedFile(), size,
						inBuffer);
				// The success message is written after the file has been written. A failure inside
				// RecievingFileFromClient is thrown past it, and the device is told that the export
				// was cancelled.
				os = socket.getOutputStream();
				os.write(DeviceServer_Communication_Message.getString(
						"EXPORT_SUCCESS_MESSAGE").getBytes());

				os.flush();
				HideAllPanels();
				// RecievingFileFromClient has just set exportFile and FilePath, so this message
				// shows the name and path that were actually written.
				Export_Message = "<html>Export has been successful and Your File "
						+ exportFile
						+ " <br>has been saved at "
						+ FilePath + "</html>";
				jPanel5.setVisible(true);
				lblDisconnectMsg.setVisible(true);
				lblFinalMsg.setText(Export_Message);
				jPanel5.setBounds(12, 60, 355, 160);
				lblIconImage.setBounds(360, 80, 57, 66);

			}

			else {
				SendDenyFileAction();
				HideAllPanels();
				jPanel5.setVisible(true);
				lblDisconnectMsg.setVisible(true);
				lblFinalMsg.setText(bundle.getString("Cancel_Export_Message"));
				jPanel5.setBounds(12, 60, 340, 160);
				lblIconImage.setBounds(360, 80, 57, 66);

			}

		} catch (Exception e) {
			logger.info("ServerFrame.Exception.FindSaveLocation()" + e);
			SendDenyFileAction();
			PopMessage.setPopMessage("Error in Exporting file,Try Again!!", this);
		}

	}

	/**
	 * Builds a chooser whose approveSelection asks before using an existing file and stays open on
	 * No. This method only stores the chooser and does not show it, and FindSaveLocation later
	 * replaces it with its own chooser.
	 */
	public void showSaveAsDialog() {
		logger.info("ServerFrame.FindSaveLocation(): IN");
		chooser = new JFileChooser() {
			public void approveSelection() {
				File file = getSelectedFile();
				if (file != null && file.exists()) {
					int answer = showSaveDisplayQuestion(file);
					if (answer == JOptionPane.NO_OPTION) {
						return;
					}
				}
				super.approveSelection();
			}
		};

	}

	/**
	 * Returns the JOptionPane code for the answer. Callers stop only on NO_OPTION, so closing the
	 * prompt (CLOSED_OPTION) lets the save go ahead.
	 */
	private int showSaveDisplayQuestion(File file) {
		String message = "File " + file.getAbsolutePath()
				+ " already exists. YES to overwrite?";

		int selectedButton = JOptionPane.showOptionDialog(this, message,
				"Save Warning", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, null, null);
		return selectedButton;
	}

	/**
	 * Writes the export text to the chosen path with the extension forced to .epk. It records the
	 * final name in exportFile and the full path in FilePath for the success message.
	 */
	public void RecievingFileFromClient(File path, int size, String inBuffer)
			throws ClassNotFoundException, java.io.IOException {
		logger.info("ServerFrame.RecievingFileFromClient():: IN");

		try {
			BufferedOutputStream bos = null;
			FileOutputStream fos = null;
			String extension = "";

			// A name with no dot gets .epk added, so backup becomes backup.epk.
			if (!((path.getName()).contains("."))
					&& !((path.getName()).contains(".epk"))) {

				extension = ".epk";
				exportFile = path.getName() + extension;
				FilePath = path.getAbsolutePath() + extension;
				fos = new FileOutputStream(path + extension);
				bos = new BufferedOutputStream(fos);

			} else {
				// A name with a dot has everything from its last dot replaced: notes.txt becomes
				// notes.epk, and a.b.epk stays a.b.epk.
				String fname = path.toString();
				StringBuffer bf = new StringBuffer(fname);

				// The name contains a dot here, so the last dot in the whole path falls inside the
				// name and the directory part is kept.
				int x = bf.lastIndexOf(".");

				bf.delete(x, fname.length());

				bf.append(".epk");
				File f = new File(bf.toString());
				exportFile = f.getName();
				FilePath = f.getAbsolutePath();
				fos = new FileOutputStream(f);
				bos = new BufferedOutputStream(
						fos);

			}

			// getBytes uses the platform's default charset, and FileOutputStream replaces any file
			// already at that path.
			bos.write(inBuffer.getBytes());
			bos.close();
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
			logger.info("ServerFrame:Exception: " + e);
			// The exception is thrown on, so FindSaveLocation skips the success message and sends
			// the cancel message instead.
			throw e;
		}
	}

	/**
	 * Shown when the device asks to import. It clears the path field and shows the import panel,
	 * whose Browse, Send and Cancel buttons carry out the rest of the flow.
	 */
	public void ImportAction() {
		HideAllPanels();
		txtImportPath.setText("");
		lblDisconnectMsg.setVisible(true);
		jPanel4.setVisible(true);
		jPanel4.setBounds(12, 60, 340, 120);
		lblIconImage.setBounds(360, 80, 57, 66);
	}

	/**
	 * Builds the window and then runs the accept loop on the main thread. StartServer does not
	 * return unless an IOException ends it.
	 */
	public static void main(String[] args) throws IOException {
		new ServerFrame().StartServer();
	}

	/**
	 * Binds the server socket and loops forever accepting devices, serving only one at a time. A
	 * new connection is used only when socket is null or closed; otherwise it is closed and the
	 * user is told. Each accepted device gets a reader thread that reads socket until end of
	 * stream or an error.
	 */
	public void StartServer() throws IOException {

		logger.info("ServerFrame.StartServer():: IN");
		HideAllPanels();
		
		jPanel1.setVisible(true);
		jPanel2.setVisible(true);
		BtnOpenEpkFiles.setVisible(true);
		BtnExportToExcel.setVisible(true);
		BtnExportToDoc.setVisible(true);

		// Binding throws an IOException if the port is already in use, which ends main.
		this.serverSocket = new ServerSocket(port);

		while (true) {
			logger.info("===============//Wait for request========");

			// accept blocks this thread, and AcceptRequest's dialog also runs here, so no new
			// connection is taken while that dialog is open.
			Socket currentSocket = serverSocket.accept();

			logger.info("socket: " + this.socket);
			// A socket closed by Disconnect, by a device disconnect or by a rejection counts as
			// free.
			if (this.socket == null || this.socket.isClosed()) {
				this.socket = currentSocket;
				logger.info("Request Accepted.....................");
				AcceptRequest();

			} else {

				currentSocket.close();
				// The busy notice is modal on this thread, so accepting waits until it is
				// dismissed. continue then skips starting a second reader.
				JOptionPane.showMessageDialog(this, "Device "
						+ this.socket.getInetAddress().getHostName()
						+ " already connected");

				continue;
			}
			// The reader starts even after AcceptRequest rejected the device. Its first read then
			// fails on the closed socket, and the IOException handler ends it.
			new Thread(new Runnable() {
				public void run() {
					try {
						while (true) {

							logger.info("Wait for receiving message from device");

							// The field is read again on every pass, so the thread reads whatever
							// socket holds at that moment, not necessarily the socket accepted for
							// it.
							InputStream in = socket.getInputStream();

							// Each read takes up to 1448 bytes. A control message is recognized
							// only when one read returns exactly that message.
							byte[] arr = new byte[1448];

							size = in.read(arr);
							// -1 means the device closed its end, which ends the loop and leads to
							// the disconnect notice below. A blocking read into a non-empty array
							// does not return 0.
							if (size <= 0) {
								break;
							}

							// The bytes are decoded with the platform's default charset and cut to
							// size characters.
							String inBuffer = new String(arr);
							inBuffer = inBuffer.substring(0, size);
							
							logger.info("size of byte from device string=>> "
									+ size);

							// A message must match one of the bundle strings as the whole read,
							// ignoring case. Any other non-empty read is treated as export data.
							if (inBuffer
									.equalsIgnoreCase(DeviceServer_Communication_Message
											.getString("DISCONNECT_MESSAGE_FROM_DEVICE"))) {
								CloseAllConnection();
							}

							else if (inBuffer
									.equalsIgnoreCase(DeviceServer_Communication_Message
											.getString("IMPORT_MESSAGE_FROM_DEVICE"))) {

								ImportAction();
							}

							else if (size > 0 ) {

								// A read that fills all 1448 bytes is taken to mean more is
								// coming, so reading goes on until a shorter read. For example,
								// 3000 bytes arriving as 1448, 1448 and 104 are joined into one
								// string. Data that ends exactly on a 1448-byte boundary waits
								// here for one more read.
								while ((size == 1448)) {

									byte[] arr1 = new byte[1448];
									size = in.read(arr1);
									String inBuffer1 = new String(arr1);

									inBuffer += inBuffer1.substring(0, size);
								}

								// The first pass of an export finds exportedData empty and puts its
								// chunks there. A later pass, after a short read, adds its chunks to
								// them.
								if (exportedData == null
										|| exportedData.length() <= 0) {
									exportedData = inBuffer;
								} else {
									exportedData = exportedData + inBuffer;
								}
								// Only the first data chunk of an export arms the delayed check.
								// ExportAction and each refusal set awaitingExport back to true, so the next export from the
								// device can arm a new timer.
								if (awaitingExport) {
									awaitingExport = false;
									Timer delayExport = new Timer();

									// give the device time to finish sending before checking the data
									delayExport.schedule(new TimerTask() {
										public void run() {
											// Cancelling the Timer from inside its own task stops
											// its thread after this run, so this check happens
											// only once.
											delayExport.cancel();
											if (exportedData != null
													&& exportedData.length() > 0) {

												// Export text is accepted only if it contains both
												// PassDiary and Version and still has non-blank text
												// after the newlines are removed and the first 22
												// characters are dropped.
												if (exportedData
														.contains("PassDiary")
														&& exportedData
																.contains("Version")) {
													String str = exportedData
															.replaceAll(
																	"\n",
																	"");
													String str2 = str
															.substring(
																	22,
																	str.length());
													if (str2.trim()
															.length() > 0) {
														logger.info("Exporting file size"
																+ exportedData.length());
														// ExportAction runs on this timer thread and holds
														// it through its dialogs. size is the field's value
														// at this moment.
														ExportAction(size,
																exportedData);
													} else {
														// Each failed check resets the buffer and the flag,
														// so the device can send the export again and start
														// a new timer.
														awaitingExport = true;
														exportedData = "";
														PopMessage
																.setPopMessage(
																		"Error in Exporting file,Try Again!!",
																			ServerFrame.this);
													}
												} else {
													awaitingExport = true;
													exportedData = "";
													PopMessage
															.setPopMessage(
																	"File is trying to export is not valid,Try Again!",
																	ServerFrame.this);
												}
											} else {
												awaitingExport = true;
												exportedData = "";
												PopMessage
														.setPopMessage(
																"File is trying to export is blank,Try Again!",
																ServerFrame.this);
											}
										}
									}, 5000);
								}
							}

						}

						logger.info("size of byte from device string=>> "
								+ size);
						// Reached at end of stream. The socket is closed so the accept loop treats
						// the slot as free, the user is told, and the home layout is restored from
						// this thread.
						socket.close();
						String[] options = { "Ok" };
						JOptionPane myPane = new JOptionPane();
						myPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
						myPane.setMessage(("Device:'" + deviceName + "' Disconnected."));
						myPane.setOptions(options);
						JDialog myDialog = myPane.createDialog(ServerFrame.this,"Information");
						myDialog.setLocation(400, 300);
						myDialog.setVisible(true);

						HideAllPanels();

						lblmessage.setText(bundle.getString("START_MESSAGE"));
						lblConnectionMsg.setText("Device not Connected");
						lblMiddleLine.setBounds(18, 90, 392, 5);
						lblMiddleLine.setVisible(true);
						jPanel1.setVisible(true);
						jPanel2.setVisible(true);
						BtnOpenEpkFiles.setVisible(true);
						BtnExportToExcel.setVisible(true);
						BtnExportToDoc.setVisible(true);

						jPanel1.setBounds(12, 32, 394, 65);
						jPanel2.setBounds(18, 110, 308, 50);
						lblIconImage.setBounds(344, 118, 57, 66);

					}

					catch (IOException ie) {
						// The socket is closed, so a later connection is seen as free by the
						// accept loop. The inner close-and-null path runs only if logging or
						// closing throws.
						try {
							logger.info(".run():Exception:: "
									+ ie);
							socket.close();

						} catch (Exception ex) {
							try {
								socket.close();
								socket = null;
								logger
										.info("socket"
												+ socket
												+ " "
												+ socket.isClosed()
												+ " "
												+ socket.isBound()
												+ " "
												+ socket
														.isConnected());
							} catch (IOException e) {
							}
							logger
									.info(".run():in start server IOException 11>>"
											+ ex);

						}

					}

					catch (Exception ie) {
						// Any other exception, for example a runtime error while handling the
						// data, is only logged. The socket is left as it is, so StartServer keeps
						// turning away new devices until something else closes it.
						logger
								.info(".run():in start server IOException>>"
										+ ie);
					}

				}
			}).start();

		}
	}
	

	

}
