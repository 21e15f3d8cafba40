/*
 * Builds a fixed-size About dialog showing the program's icon, its version and a short description
 * on a light background, and closes it from its Ok button. Each component is placed by absolute
 * bounds, which only take effect under the null layout that the class comment says its caller
 * sets.
 */
package com.valbedex.PassDiary;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The About dialog. Its caller sets a null layout, so each part is placed with setBounds.
 */
public class AboutUs1 extends JDialog {

	private static final long serialVersionUID = 1L;

	public AboutUs1(JFrame owner, boolean modal, String title) {
		super(owner, title, modal);
		Color ForeGroundcolor = new Color(150, 103, 00);
		getContentPane().setBackground(new Color(238, 235, 218));
		setResizable(false);

		// The icon path is looked up by key in the Bundle_images resource bundle, so a missing key
		// throws MissingResourceException while the dialog is built; the path is then resolved as
		// Class.getResource does, relative to this package unless it starts with a slash.
		JLabel lblIconImage = new JLabel(new ImageIcon(getClass().getResource(
				ResourceBundle.getBundle("Bundle_images").getString("Icon_Image"))));
		lblIconImage.setBounds(20, 20, 57, 66);
		add(lblIconImage);

		JLabel lblVersion = new JLabel("Version 1.00");
		lblVersion.setFont(new Font("Arial", Font.BOLD, 14));
		lblVersion.setForeground(ForeGroundcolor);
		lblVersion.setBounds(100, 30, 260, 20);
		add(lblVersion);

		JLabel lblAbout = new JLabel(
				"<html>Opens your phone's password backups, exports them to Excel or a document, and exchanges them with the phone over your network.</html>");
		lblAbout.setFont(new Font("Arial", Font.PLAIN, 12));
		lblAbout.setForeground(new Color(109, 99, 04));
		lblAbout.setBounds(100, 60, 260, 90);
		add(lblAbout);

		JButton BtnOk = new JButton("Ok");
		BtnOk.setFont(new Font("Arial", Font.BOLD, 11));
		BtnOk.setForeground(ForeGroundcolor);
		BtnOk.setBounds(160, 200, 66, 25);
		BtnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// dispose releases the dialog rather than just hiding it, and the owner frame
				// stays open.
				dispose();
			}
		});
		add(BtnOk);
	}
}
