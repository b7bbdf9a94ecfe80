/*
 * Keeps a high-score table of at most maxRecords "name:score" text records in a record store,
 * which saveScore keeps in descending score order. checkScore must run before saveScore, because
 * it sets recordCount, empty and score, and it sets the level's gameOverMode to 1 when the score
 * qualifies. loadScores reads every record back as raw strings.
 */
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class ScoreStore {
    Level game;
    int recordCount;
    int score;
    int storedCount;
    int maxRecords=5;
    RecordStore store;
    byte [] currentData;
    byte [] entryData;
    byte [] tempData;
    byte [] recordBytes;
    boolean empty;
    boolean inserted;
    Vector scores;
    
    public ScoreStore(Level game){
         this.game=game;
         scores=new Vector();
    }
    void checkScore(int score){
        try{
            store=RecordStore.openRecordStore(game.canvas.recordStoreName,true);
            recordCount=store.getNumRecords();
            
            // An empty store always qualifies, and empty makes saveScore simply append.
            if(recordCount==0){
                this.score=score;
                game.gameOverMode=1;
                
                empty=true;
                store.closeRecordStore();
            }
            else{
                empty=false;
                store.getRecordSize(recordCount); 
                // The last record holds the lowest score, so it alone decides qualification; the
                // score is parsed from after the final colon, so names may contain colons.
                currentData=store.getRecord(recordCount);
                String record=new String(currentData);
                String scoreString=record.substring(record.lastIndexOf(':')+1);
                int currentScore=Integer.parseInt(scoreString);
                // A score also qualifies while the table has room, even if it is below every
                // entry.
                if((score>currentScore)||(recordCount<maxRecords))
                {
                   this.score=score; 
                    game.gameOverMode=1;
                   store.closeRecordStore();
                }
                else{
                    game.gameOverMode=0;
                    store.closeRecordStore();
                }
             }
        }
        catch(Exception e){
            System.out.println("12Exception "+e);
            
        }
    }
    void saveScore(String name){
         try{
            store=RecordStore.openRecordStore(game.canvas.recordStoreName,true);
            entryData=(name+":"+score).getBytes();
            inserted=false;
            if(!empty){
                // Records are scanned from the best; the first lower score is overwritten, and
                // each later record is pushed down one slot, carrying the displaced bytes along.
                for(int i=1;i<=recordCount;i++){
                    currentData=store.getRecord(i);
                    String record=new String(currentData);
                    String scoreString=record.substring(record.lastIndexOf(':')+1);
                    int currentScore=Integer.parseInt(scoreString);
                    if(score>currentScore){
                        inserted=true;
                        store.setRecord(i, entryData, 0, entryData.length);
                        // shift the remaining entries down by one
                        for(int j=i+1;j<=recordCount;j++){
                            int recordSize=store.getRecordSize(j);
                            tempData=store.getRecord(j);
                            store.setRecord(j, currentData, 0, currentData.length);
                            currentData=new byte[recordSize];
                            System.arraycopy(tempData, 0,currentData, 0, currentData.length);
                        }
                        // The displaced last entry is re-added only if the table isn't full, e.g.
                        // 50,30,10 plus 40 gives 50,40,30,10, whereas a full table drops its
                        // lowest entry.
                        if(recordCount<maxRecords)
                        store.addRecord(currentData, 0, currentData.length);
                        break;
                    }
                    
                }
               // No lower score means the new one ties or trails all entries, which checkScore
               // allowed only with room left, so it is appended.
               if(!inserted){
                    store.addRecord(entryData, 0, entryData.length);
                }
             }
            else{
                store.addRecord(entryData, 0, entryData.length);
            }
            store.closeRecordStore();
        }
        catch(Exception e){
            System.out.println("Exception hello "+e);
            try{
                store.closeRecordStore();
            }
            catch(Exception closed){
            }
        }
     }
     protected void loadScores(){
        try{
            store=RecordStore.openRecordStore(game.canvas.recordStoreName, true);
            storedCount=store.getNumRecords();
            // Cleared first so repeated loads don't duplicate entries.
            scores.removeAllElements();
            for(int i=1;i<=storedCount;i++){
                recordBytes=store.getRecord(i);
                String score=new String(recordBytes);
                scores.addElement(score);
            }
            store.closeRecordStore();
        }
        catch(Exception e){
            System.out.println("exception 1 "+e);
        }
    }     
}
