/*
 * A Swing text editor: the constructor builds a window with a wrapping text area inside a scroll
 * pane and three menus, and registers this object as the listener of every menu item.
 * actionPerformed then dispatches on the event source, clearing, loading or saving the whole text,
 * exiting, or handing copy, paste and cut to the text area. The window the user sees is the frame
 * field, not this object, and status and error messages go only to the console.
 */
package zalrero;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class Zalrero_01 extends JFrame implements ActionListener  {
	/**
	 * The window actually shown, since setVisible is called only on it; c is its content pane.
	 */
	JFrame frame = new JFrame("ＫＫ式エディター");
	JTextArea text;
	Container c = frame.getContentPane();

	JMenuBar menubar;
	JMenu menuFile;
	JMenu menuEdit;
	JMenu menuHelp;

	JMenuItem itemNew;
	JMenuItem itemOpen;
	JMenuItem itemSave;
	JMenuItem itemClose;
	JMenuItem itemCopy;
	JMenuItem itemPaste;
	JMenuItem itemCut;
	JMenuItem itemVersion;

	JScrollPane scroll;
	Label labelWest;
	Label labelEast;

	public  Zalrero_01(){
		c.setLayout(new BorderLayout());

		//テキストエリア
		text = new JTextArea();
		text.setLineWrap(true);
	    scroll = new JScrollPane(text);
	    // This puts scroll in this object's own content pane, but the c.add below moves it into
	    // frame, because a Swing component has only one parent.
	    add(scroll, BorderLayout.CENTER);

		//左右の余白
		labelWest = new Label(" ");
		// Labels holding a single space serve as left and right margins around the text area.
		labelEast = new Label(" ");
		c.add(scroll, BorderLayout.CENTER);
		c.add(labelWest, BorderLayout.WEST);
		c.add(labelEast, BorderLayout.EAST);

		// This sizes this object, not the shown frame, whose size is set further down.
		setSize(200, 200);

		//ファイルメニュー
		menubar = new JMenuBar();
		menubar.setBorder(new BevelBorder(BevelBorder.RAISED)); 

		menuFile = new JMenu("ファイル(F)");
		menuFile.setMnemonic('F');

		itemNew = new JMenuItem("新規作成");
		itemOpen = new JMenuItem("開く");
		itemSave = new JMenuItem("保存");
		itemClose = new JMenuItem("終了");

		menuFile.add(itemNew);
		menuFile.add(itemOpen);
		menuFile.add(itemSave);
		menuFile.add(itemClose);
		menubar.add(menuFile);

		// All items share this one listener, and actionPerformed tells them apart by comparing
		// getSource against each item reference.
		itemNew.addActionListener(this);
		itemOpen.addActionListener(this);
		itemSave.addActionListener(this);
		itemClose.addActionListener(this);

		//編集メニュー
		menuEdit = new JMenu("編集(E)");
		menuEdit.setMnemonic('E');

		itemCopy = new JMenuItem("コピー");
		itemPaste = new JMenuItem("貼り付け");
		itemCut = new JMenuItem("切り取り");

		menuEdit.add(itemCopy);
		menuEdit.add(itemPaste);
		menuEdit.add(itemCut);
		menubar.add(menuEdit);

		itemCopy.addActionListener(this);
		itemPaste.addActionListener(this);
		itemCut.addActionListener(this);

		//ヘルプメニュー
		menuHelp = new JMenu("ヘルプ(H)");
		menuHelp.setMnemonic('H');

		itemVersion = new JMenuItem("バージョン情報");

		menuHelp.add(itemVersion);
		menubar.add(menuHelp);

		itemVersion.addActionListener(this);

		//フレーム
		frame.setJMenuBar(menubar);
		// Closing the window ends the JVM, like the exit menu item.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		frame.setVisible(true);

	}

	public static void main(String[] args) {
		new Zalrero_01();
	}

	public void actionPerformed(ActionEvent e) {

		//新規作成
		if(e.getSource() == itemNew){
			text.setText("");
		}

		//開く
		else if(e.getSource() == itemOpen){
			JFileChooser file_chooser = new JFileChooser();

			int ret = file_chooser.showOpenDialog(this);

			if (ret == JFileChooser.APPROVE_OPTION) {

				try{
						String s = "";
						String s_sum = "";

						File file = file_chooser.getSelectedFile();
						// FileReader decodes with the platform default charset.
						BufferedReader br = new BufferedReader( new FileReader(file));

						// readLine strips each line terminator, so the loop appends CRLF. A file
						// holding a\nb becomes a\r\nb\r\n in the text area, with a trailing CRLF
						// even if the file had none, and each line is also echoed to the console.
						while( (s = br.readLine()) != null){
						System.out.print(s);

						System.out.println("");

						s_sum += s + "\r\n";
						}

						text.setText(s_sum);

						br.close();

					   }catch (FileNotFoundException ev){
						   System.err.println("ファイルが開けない");

					   }catch (IOException ev){
						   System.err.println("ファイルが読みこめない");
					   }
			 }else if (ret == JFileChooser.CANCEL_OPTION) {
						   System.out.println("キャンセルされました");}
					else if (ret == JFileChooser.ERROR_OPTION){
						   System.out.println("エラーまたは取り消しがありました");}
		}


		//保存
		else if(e.getSource() == itemSave){
			JFileChooser file_chooser = new JFileChooser();
			int intRet = file_chooser.showSaveDialog(this);
			if ( intRet == JFileChooser.APPROVE_OPTION ) {
				PrintWriter pw = null;
				try {
	            //File型の変数fileに選択されたファイルの情報を代入する
				File file = file_chooser.getSelectedFile();
				// FileWriter truncates an existing file, so saving replaces its whole content.
				pw = new PrintWriter( new BufferedWriter( new FileWriter(file.getAbsolutePath())));
				String s = text.getText();
				// println appends the platform line separator after the text, so text a is written
				// as a plus one separator.
				pw.println(s);
				pw.close();

				System.out.println("保存しました。");

				}catch (IOException ew) {
						System.out.println("ファイルを作成できません");
						}

			} else if ( intRet == JFileChooser.CANCEL_OPTION ) {
				System.out.println("キャンセルされました");
			} else if ( intRet == JFileChooser.ERROR_OPTION ) {
				System.out.println("エラーまたは取り消しがありました");
			}

		}

		//終了
		else if(e.getSource() == itemClose){
			// Exits at once, with no check for unsaved text.
			System.exit(0);
		}

		//コピー
		else if(e.getSource() == itemCopy){
			// Copy, paste and cut work on the text area's current selection or caret through the
			// system clipboard.
			text.copy();
		}

		//ペースト
		else if(e.getSource() == itemPaste){
			text.paste();
		}

		//切り取り
		else if(e.getSource() == itemCut){
			text.cut();
		}

		//バージョン
		else if(e.getSource() == itemVersion){
			// The version text is printed only to the console, not shown in the window.
			System.out.println("kk式エディター Ver0.1");
		}

	}
}
