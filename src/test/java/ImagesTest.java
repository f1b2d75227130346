/*
 * Exercises the Images features against a local HTTP server created before each test and stopped
 * after it: downloading with memory and progress shown, previewing and saving into the images
 * record store, alerts for a missing or non-image URL, listing, viewing and removing saved images,
 * and the slide show. download waits on main.downloading, so the assertions after it rely on the
 * MIDlet clearing that flag once a download ends, whether it succeeds or fails.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ImagesTest extends Host{
    public HttpServer server;
    public byte[] png;

    // serves a PNG under /pics/, text under /text/, nothing else
    @Before
    public void serve()throws Exception{
        // A 20 by 10 image with one red pixel, encoded once so saved bytes can be compared to png
        // exactly.
        BufferedImage img=new BufferedImage(20,10,BufferedImage.TYPE_INT_RGB);
        img.setRGB(3,3,0xFF0000);
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        ImageIO.write(img,"png",out);
        png=out.toByteArray();
        // Port 0 lets the system pick a free port; url reads it back from the server address.
        server=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
        server.createContext("/",exchange->{
            String path=exchange.getRequestURI().getPath();
            byte[] body=path.startsWith("/pics/")?png:path.startsWith("/text/")?"no image".getBytes():null;
            // A length of -1 sends the 404 with no body; otherwise the body length is declared
            // before writing.
            exchange.sendResponseHeaders(body==null?404:200,body==null?-1:body.length);
            if(body!=null){
                OutputStream os=exchange.getResponseBody();
                os.write(body);
                os.close();
            }
            exchange.close();
        });
        server.start();
    }
    @After
    public void stopServing(){
        // Stops at once, giving open exchanges no delay.
        server.stop(0);
    }
    public String url(String path){
        return "http://127.0.0.1:"+server.getAddress().getPort()+path;
    }
    public void download(String path)throws Exception{
        choose(0);
        shows(main.urlForm);
        main.urlField.c(url(path));
        press(main.downloadCmd);
        // Polls up to 200 times at 50 ms, about ten seconds; it goes on either way, and the later
        // shows or assertions catch a download that never ends.
        for(int k=0;k<200&&main.downloading;k++){
            Thread.sleep(50);
        }
    }
    public void pressOk()throws Exception{
        shows(main.downloadForm);
        press(main.downloadOkCmd);
    }
    /**
     * Full download, preview and save cycle that ends back on the Images menu under the URL's last
     * path segment.
     */
    public void save(String path)throws Exception{
        download(path);
        pressOk();
        shows(main.previewForm);
        press(main.previewSaveCmd);
        assertEquals("Image saved.",alert());
        press(main.savedInfoOkCmd);
        shows(main.imagesMenu);
    }
    @Test
    public void aDownloadedImageIsPreviewedAndSaved()throws Exception{
        images();
        download("/pics/cat.png");
        assertTrue(main.memoryText.getText().startsWith("Available Memory :"));
        // Maximum and value both equal the PNG's byte count once the whole body has been read.
        assertEquals(png.length,main.progressGauge.getMaxValue());
        assertEquals(png.length,main.progressGauge.getValue());
        assertEquals("Download complete.",main.progressText.getText());
        pressOk();
        shows(main.previewForm);
        // The label is the URL's last path segment, cat.png from /pics/cat.png.
        assertEquals("cat.png",main.previewImage.getLabel());
        assertNotNull(main.previewImage.getImage());
        press(main.previewSaveCmd);
        assertEquals("Image saved.",alert());
        RecordStore rs=RecordStore.openRecordStore("images",false);
        // Record 1 is read back as a UTF name, an int length, then that many image bytes.
        DataInputStream record=new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        rs.closeRecordStore();
        assertEquals("cat.png",record.readUTF());
        byte[] saved=new byte[record.readInt()];
        record.readFully(saved);
        assertArrayEquals(png,saved);
    }
    @Test
    public void downloadErrorsLeadBackToTheUrl()throws Exception{
        images();
        choose(0);
        shows(main.urlForm);
        // An empty URL is ignored: the URL form stays shown.
        main.urlField.c("");
        press(main.downloadCmd);
        shows(main.urlForm);
        press(main.urlBackCmd);
        shows(main.imagesMenu);
        // A path outside /pics/ and /text/ gets a 404.
        download("/missing.png");
        assertTrue(alert().startsWith("Error while downloading!!"));
        press(main.downloadErrorOkCmd);
        shows(main.urlForm);
        press(main.urlBackCmd);
        shows(main.imagesMenu);
        // The body is text despite the .png name, so the download completes and decoding fails
        // only at OK.
        download("/text/notes.png");
        pressOk();
        assertEquals("Image format unknown or not supported.",alert());
        press(main.formatErrorOkCmd);
        shows(main.urlForm);
    }
    @Test
    public void savedImagesAreListedOpenedAndRemoved()throws Exception{
        images();
        choose(2);
        // Before any save the images store does not exist, so listing fails.
        assertTrue(alert().startsWith("Error opening database."));
        press(main.dbErrorOkCmd);
        shows(main.imagesMenu);
        // Saved as b then a; the list below is sorted by name, a.png first.
        save("/pics/b.png");
        save("/pics/a.png");
        choose(2);
        shows(main.viewList);
        assertEquals(2,main.viewList.size());
        assertEquals("a.png",main.viewList.getString(0));
        assertEquals("b.png",main.viewList.getString(1));
        // Selects the second entry directly, then views it with viewCmd instead of the select
        // command.
        main.viewList.setSelectedIndex(1,true);
        press(main.viewCmd);
        shows(main.removeForm);
        assertEquals("b.png",main.removeImageItem.getLabel());
        assertNotNull(main.removeImageItem.getImage());
        press(main.removeImageCmd);
        assertEquals("Image removed.",alert());
        press(main.removedOkCmd);
        shows(main.viewList);
        // The list is refreshed after removal, leaving only a.png.
        assertEquals(1,main.viewList.size());
        assertEquals("a.png",main.viewList.getString(0));
    }
    // waits for the slide show to put up another image than the one shown, and gives its name
    public String nextSlide(String shown)throws Exception{
        // Polls up to 140 times at 50 ms, about seven seconds; it returns the label even if
        // unchanged, so the caller's equality check reports a stalled show.
        for(int k=0;k<140&&shown.equals(main.slideShowImage.getLabel());k++){
            Thread.sleep(50);
        }
        return main.slideShowImage.getLabel();
    }
    @Test
    public void theSlideShowShowsEachImageInNameOrder()throws Exception{
        images();
        save("/pics/b.png");
        save("/pics/a.png");
        choose(3);
        shows(main.slideShowForm);
        // a.png comes first although b.png was saved first.
        assertEquals("a.png",nextSlide(""));
        assertEquals("b.png",nextSlide("a.png"));
        // After the last image the show returns to the Images menu by itself.
        shows(main.imagesMenu);
        choose(3);
        shows(main.slideShowForm);
        // Stop during a second run returns to the menu and must clear slideShowRunning.
        press(main.slideShowStopCmd);
        shows(main.imagesMenu);
        assertTrue(!main.slideShowRunning);
    }
}
