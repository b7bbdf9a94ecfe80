/*
 * Drives the player sprite on each update. The constructor adds it to the level's playerSprites
 * list. update() runs the base Sprite move, then reads the shared static Level flags and the
 * game's jumpStartY, runSpeed, standing and climbState fields to choose frames, end a jump's rise,
 * halt running at the bounds and start dying through retreat(). animate() cycles the fall frames,
 * respawn() goes through placePlayer, and reloadImages() refills the two frame sheets.
 */
import javax.microedition.lcdui.Image;

class PlayerSprite extends Sprite {
    
    int idleFrame;
    int fallFrame;
    int phase;
    Level game;
    int tick;
    int toggle;
    int rightBound;
    int leftBound;
    
    public PlayerSprite(Image[] img, int x, int y, int vx, int leftBound, int rightBound, Level game) {
        super(img, 0, x, y, vx, 0, leftBound, rightBound, 2);
        // Fall animation starts at frame 18; animate() loops it between 18 and 19.
        this.fallFrame = 18;
        this.game = game;
        this.rightBound = rightBound;
        this.leftBound = leftBound;
        type = "man";
        game.playerSprites.addElement(this);
    }

    /**
     * The first call shows 16 and clears balancing, the second shows 17, and later calls show
     * fallFrame. Traced from 18 with tick 0, the shown frames are 18,19,19,19,18,18,18,19,…, so
     * after the first frame each frame holds for three calls.
     */
    void animate() {
        if (phase == 0) {
            setFrame(16);
            Level.balancing = false;
            this.phase = 1;
           
        }
        else if (phase == 1) {
            setFrame(17);
            this.phase = 2;
            
        }
        else {
            setFrame(fallFrame);
            if (this.tick == 0) {
                this.fallFrame++;
            }
            
            this.tick++;
            
            if (this.tick == 3) {
                this.tick = 0;
            }
            
            if (this.fallFrame == 20) {
                this.fallFrame = 18;
            }
            
        }
    }
    
    public int update() {
        int ret = super.update();
        
        // Sixteen pixels above the jump start, frame 10 turns into the rising frame 11.
        if (this.y == game.jumpStartY - 16 && Level.jumping && this.getFrame() == 10) {
            this.setFrame(11);
       
            if (this.x >= 110) {
                game.runSpeed = 0;
            }    
        }
        else if (this.y <= game.jumpStartY - 24 && Level.jumping) {
        	if (this.x >= 110) {
            	game.runSpeed = 0;
            }
            if (game.runSpeed > 2) {           
                game.runSpeed--;
            }
            Level.jumping = false;
            if (Level.airborne) {
                Level.crumbling = true;
            }
            if (Level.facingLeft) {
                setVelocity(-game.runSpeed, 4);
            }
            else {
                setVelocity(game.runSpeed, 4);
            }
            this.setFrame(12);
        }
        else if (this.y == game.jumpStartY && Level.onPlatform) {
            // Landing back at the start height clears jumpStartY, so this branch cannot fire again
            // until a new jump sets it.
            game.jumpStartY = 0;
            if (Level.onPlatform && !Level.balancing) {
                game.standing = 1;
            }  
        }
        // While locked on a platform, frames 20 and 21 alternate on each update.
        if (Level.locked && Level.onPlatform) {
            game.standing = 0;
            if (this.toggle == 0) {
                this.setFrame(20);
                this.toggle = 1;
            }
            else if (this.toggle == 1) {
                this.setFrame(21);
                this.toggle = 0;
            }
        }
        else if (game.standing == 1 && !Level.airborne && !Level.climbing && Level.onPlatform) {
            
            // climbState steps 1→2→3→0 and shows frame 15 each time, so the climb pose lasts three
            // updates.
            if ((game.climbState == 1 || game.climbState == 2 || game.climbState == 3) && !Level.spawned) {
                this.setFrame(15);
                if (game.climbState == 3) {
                    game.climbState = 0;
                }
                else {
                    ++game.climbState;
                }
            }   
            else if (Level.falling && !Level.spawned) {
                animate();
            }
            else if (!Level.falling) {
                // Idle frames cycle 0,1,2,3.
                this.setFrame(this.idleFrame);
                ++this.idleFrame;
                if (this.idleFrame == 4) {
                    this.idleFrame = 0;
                } 
            }
        }
        else if (Level.falling && !Level.atLadder) {
            animate();
        }
        
        
        
        
        // Touching either horizontal bound stops the run.
        if (x == rightBound - width) {
        	game.runSpeed = 0;
        }
        else if (x == leftBound) {
            
        	game.runSpeed = 0;
        }
        
        // Near the top while not jumping, the sprite is pushed downward at the current run speed.
        if (this.y < 16 && !Level.jumping) {
            Level.onSpring = false;
            if (Level.facingLeft) {
                setVelocity(-game.runSpeed, 4);
            }
            else {
                setVelocity(game.runSpeed, 4);
            }
        }
        else if (this.y < 0) {
        	
        	if (Level.facingLeft) {
                setVelocity(-game.runSpeed, 4);
            }
            else {
                setVelocity(game.runSpeed, 4);
            }
        	System.out.println("comeing when yp is 0");
        }
        
        else if (this.y > 104 && game.levelIndex != 2) {
            this.retreat();
        }
        
        else if (Level.hazardHit && (Level.onPlatform || this.y >= 118)) {
            this.retreat();
        }
        else if (this.y > 128 && game.levelIndex == 2) {
            this.retreat();
        }
        
        
        
        
        
        // Frames 22–24 count as standing unless the player is balancing.
        if (this.getFrame() == 22 || this.getFrame() == 23 || this.getFrame() == 24) {
            if (!Level.balancing) {
                game.standing = 1;
            }
        }
        return ret;
    }
    
    // Back at the stage's start, shown again.
    void respawn() {
        game.placePlayer();
        this.show();
    }

    // Reloads the two sheets that Level.unloadPlayerImages dropped.
    void reloadImages() {
        frames[0] = game.canvas.loadImage(frames[0], "/ben/ben_s40_right.png");
        frames[1] = game.canvas.loadImage(frames[1], "/ben/ben_s40_left.png");
    }

    // Flags the level as dying and takes this sprite off screen.
    void retreat() {
       
        // Only sets the flag; the level's reaction to dying happens elsewhere.
        Level.dying = true;
            this.hide();
            this.setVelocity(0, 0);      
    }
    }
